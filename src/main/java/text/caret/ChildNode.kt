package text.caret

/**
 * One position of a mask. A value position takes a character of its kind: '0' a digit, 'A' a
 * letter, '_' either (optional as '9', 'a', '-'); a fixed position writes its own character.
 */
sealed class ChildNode(parent: InputNode?) : InputNode(parent) {
    /**
     * Set while the pattern is parsed; where it is null, the readers fall back to an EndNode.
     */
    var next: ChildNode? = null

    override fun getChild(): ChildNode? = next

    /** What this position writes for [ch], or null when [ch] does not fit it. */
    abstract fun accept(ch: Char): Char?

    override fun findChild(ch: Char): ChildNode? = if (accept(ch) != null) next ?: EndNode(this) else null

    class ValueNode(parent: InputNode?, val kind: Char, private val extraChars: String = "") : ChildNode(parent) {
        /**
         * '9', 'a' and '-' are the optional kinds; the others are required.
         */
        val isOptional: Boolean
            get() = kind in OPTIONAL

        /**
         * A kind other than the six built-in ones takes only its custom characters; with none,
         * nothing fits.
         */
        override fun accept(ch: Char): Char? = ch.takeIf {
            when (kind) {
                '0', '9' -> it.isDigit()
                'A', 'a' -> it.isLetter()
                '_', '-' -> it.isLetterOrDigit()
                else -> it in extraChars
            }
        }

        override fun toString() = "[$kind]"
    }

    /** A fixed character; [extracted] ones (written in {}) are part of the value. */
    class FixedNode(parent: InputNode?, val char: Char, val extracted: Boolean) : ChildNode(parent) {
        /**
         * A match returns the node's own character, so the same character is written back.
         */
        override fun accept(ch: Char): Char? = char.takeIf { ch == char }

        override fun toString() = if (extracted) "{$char}" else "$char"
    }

    class EndNode(parent: InputNode?) : ChildNode(parent) {
        /**
         * Nothing fits the end, so matching stops here.
         */
        override fun accept(ch: Char): Char? = null

        override fun toString() = "END"
    }

    companion object {
        const val OPTIONAL = "9a-"
    }
}
