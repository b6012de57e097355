/*
 * Parses the format once into a linked chain of positions, then walks text and chain together.
 * Fixed positions are written whether or not the text has them, value positions take fitting
 * characters, and optional ones are passed over when a character does not fit. Affinity counts
 * kept characters minus dropped ones, and the caret is mapped onto the output. Matchers are shared
 * per format and notations through a synchronized cache.
 */
package masking

import text.caret.CaretString
import text.caret.ChildNode
import text.caret.ChildNode.EndNode
import text.caret.ChildNode.FixedNode
import text.caret.ChildNode.ValueNode

/**
 * Applies a format such as "[AAAA]-[0000]" to a text: inside [] each character is a position
 * for a value ('0' digit, 'A' letter, '_' digit or letter; '9', 'a', '-' the optional ones, or a
 * custom notation), outside them characters are written as they are, and in {} they are also part
 * of the value. A custom notation is a character followed by the characters it takes: "#+-".
 */
open class PatternMatcher(val format: String, customNotations: List<String> = emptyList()) {
    /**
     * Each entry's first character names the notation and the rest are the characters it takes;
     * empty entries are dropped, and for a repeated name the last entry wins.
     */
    private val notations = customNotations.filter { it.isNotEmpty() }.associate { it[0] to it.substring(1) }
    /**
     * Must follow notations, since parse reads them and initializers run in order.
     */
    private val first: ChildNode = parse()

    /** The formatted text with its caret, the value without the fixed characters, and whether it is complete. */
    data class Result(
        val formattedText: FormattedText,
        val extractedValue: String,
        val affinity: Int,
        val complete: Boolean
    )

    data class FormattedText(val text: String, val caretPosition: Int)

    open fun applyMask(text: CaretString, autocomplete: Boolean): Result {
        val out = StringBuilder()
        val value = StringBuilder()
        var node: ChildNode = first
        // Stays -1 until the input index reaches the text's caret, then holds the output length at
        // that point.
        var caret = -1
        var affinity = 0
        var index = 0
        val input = text.string
        while (index < input.length && node !is EndNode) {
            if (index == text.caretPosition && caret < 0) caret = out.length
            val ch = input[index]
            when (node) {
                is FixedNode -> {
                    out.append(node.char)
                    if (node.extracted) value.append(node.char)
                    // The input is consumed only on a match, so "[00]-[00]" on "1234" inserts the
                    // dash and still gives the 3 to the next position.
                    if (ch == node.char) {
                        index++
                        affinity++
                    }
                    // A missing next becomes an end node, which stops the loop.
                    node = node.next ?: EndNode(node)
                }
                is ValueNode -> {
                    val written = node.accept(ch)
                    when {
                        written != null -> {
                            out.append(written)
                            value.append(written)
                            index++
                            affinity++
                            node = node.next ?: EndNode(node)
                        }
                        // The character is not consumed and is tried again on the next position.
                        node.isOptional -> node = node.next ?: EndNode(node)
                        else -> {
                            // A character a required position rejects is dropped and costs one
                            // point, and the position waits for the next character.
                            index++
                            affinity--
                        }
                    }
                }
                is EndNode -> Unit
            }
        }
        // Each character left unread costs one: "12345" on "[00]" gives 2 - 3 = -1.
        affinity -= input.length - index
        if (autocomplete) {
            // Fixed characters right after the last value are added, so "[00]-" on "12" gives
            // "12-".
            while (node is FixedNode) {
                out.append(node.char)
                if (node.extracted) value.append(node.char)
                node = node.next ?: EndNode(node)
            }
        }
        // A caret the loop never reached, such as one at the text's end, goes after all output,
        // autocompleted characters included.
        if (caret < 0) caret = out.length
        return Result(FormattedText(out.toString(), caret), value.toString(), affinity, isComplete(node))
    }

    /**
     * Complete only when nothing but optional value positions is left before the end; any fixed
     * character left over makes it incomplete.
     */
    private fun isComplete(from: ChildNode): Boolean {
        var node: ChildNode? = from
        while (node != null && node !is EndNode) {
            if (node is FixedNode || (node as ValueNode).isOptional.not()) return false
            node = node.next
        }
        return true
    }

    /**
     * Neither bracket kind opens inside the other, so a '{' inside [] becomes a value position of
     * kind '{' and a ']' inside {} an extracted fixed character.
     */
    private fun parse(): ChildNode {
        val nodes = ArrayList<ChildNode>()
        var inValue = false
        var inExtracted = false
        format.forEach { ch ->
            when {
                ch == '[' && !inExtracted -> inValue = true
                ch == ']' && inValue -> inValue = false
                ch == '{' && !inValue -> inExtracted = true
                ch == '}' && inExtracted -> inExtracted = false
                inValue -> nodes.add(ValueNode(nodes.lastOrNull(), ch, notations[ch].orEmpty()))
                else -> nodes.add(FixedNode(nodes.lastOrNull(), ch, inExtracted))
            }
        }
        val end = EndNode(nodes.lastOrNull())
        // The next links are set once every node exists, and the last node points to the end node.
        nodes.zipWithNext { a, b -> a.next = b }
        nodes.lastOrNull()?.next = end
        // An empty format yields only the end node: every character then counts as dropped, yet
        // the result is complete.
        return nodes.firstOrNull() ?: end
    }

    override fun toString(): String = "PatternMatcher($format)"

    companion object {
        private val cache = HashMap<String, PatternMatcher>()

        @Synchronized
        fun getOrCreate(format: String, customNotations: List<String>): PatternMatcher =
            cache.getOrPut(format + customNotations) { PatternMatcher(format, customNotations) }
    }
}
