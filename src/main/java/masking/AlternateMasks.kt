/*
 * Reverses the format once when built, then runs the text backwards through the inherited matcher
 * and turns the result round again. Instances come only from the shared cache.
 */
package masking

import text.caret.CaretString

/**
 * Masks applied from the right: the format and the text are read backwards, so the last
 * characters of a value fill the last positions.
 */
class AlternateMasks private constructor(format: String, customNotations: List<String>) :
    PatternMatcher(reverseFormat(format), customNotations) {

    override fun applyMask(text: CaretString, autocomplete: Boolean): Result {
        val result = super.applyMask(text.reversed(), autocomplete)
        val formatted = result.formattedText.text
        // The caret is counted from the other end: a formatted text of 8 characters with the
        // backwards caret at 2 puts it at 6.
        return result.copy(
            formattedText = FormattedText(formatted.reversed(), formatted.length - result.formattedText.caretPosition),
            extractedValue = result.extractedValue.reversed()
        )
    }

    companion object {
        /**
         * Keyed by the format joined with the notation list's text, so "[00]" with ["#+-"] becomes
         * "[00][#+-]".
         */
        private val cache = HashMap<String, AlternateMasks>()

        @Synchronized
        fun getOrCreate(format: String, customNotations: List<String>): AlternateMasks =
            cache.getOrPut(format + customNotations) { AlternateMasks(format, customNotations) }

        /**
         * "[00]-{x}" reversed is "}x{-]00[", and the swap turns it into "{x}-[00]", so the parser
         * still finds the same groups in reverse order.
         */
        private fun reverseFormat(format: String): String = format.reversed().map {
            when (it) {
                '[' -> ']'
                ']' -> '['
                '{' -> '}'
                '}' -> '{'
                else -> it
            }
        }.joinToString("")
    }
}
