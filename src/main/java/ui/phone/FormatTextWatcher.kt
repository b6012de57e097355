/*
 * Keeps a phone-number EditText in the shape of a mask whose '_' or no-break-space characters are
 * digit slots and whose '(', ')', '-' and space characters are separators. Each user edit reaches
 * onTextChanged, which puts slots back at deleted positions, packs the remaining digits to the
 * left and then writes the typed digits into slots. placeCursor and adjustCursor then move the
 * selection onto a slot. The field formatted mirrors the text the watcher last wrote, and every
 * text write to the field goes through setTextAndCursor so that the callback it triggers is
 * ignored. The static formatPhone formats a finished number without any field.
 */
package ui.phone

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.ViewUtils
import java.lang.ref.WeakReference

class FormatTextWatcher(
    private val mask: String,
    editText: EditText
) : TextWatcher {

    /**
     * Held weakly so the watcher does not keep the field alive; each access checks for null and
     * skips that step once the field is gone.
     */
    private val editRef = WeakReference(editText)
    private val openBracket = '('
    /**
     * Everything before the first '(' of the mask, e.g. "+7 " for "+7 (___) ___-__-__", and empty
     * when the mask has no '('; placeCursor and adjustCursor never put the cursor inside it, and
     * reformat looks for gaps only after it.
     */
    private val prefix = mask.indexOf(openBracket)
        .takeIf { it >= 0 }
        ?.let { mask.substring(0, it) }
        .orEmpty()

    /**
     * Number of digit slots; applyDigits keeps at most this many digits.
     */
    private val slotCount = mask
        .filter { it == '_' || it == '\u00A0' }
        .count()

    /**
     * Mirrors the text last written by setTextAndCursor; the editing routines build on it rather
     * than on the live field.
     */
    private var formatted = mask
    /**
     * Set while the watcher writes to the field, because setText calls text watchers
     * synchronously; onTextChanged returns early in that window so the watcher's own writes are
     * not taken as user input.
     */
    private var selfUpdating = false

    init {
        // Shows or hides the mask when the field gains or loses focus
        ViewUtils.setOnFocusChanged(editText, { _, hasFocus -> dispatchFocus(hasFocus) }, true)

        editText.apply {
            // Width in ems equals the mask length in characters.
            maxEms = mask.length
            isSingleLine = true
        }
    }

    /**
     * A negative cursorPos leaves the selection where setText put it.
     */
    private fun setTextAndCursor(text: String?, cursorPos: Int = -1) {
        val value = text.orEmpty()
        selfUpdating = true
        formatted = value
        editRef.get()?.setText(value)
        cursorPos
            .takeIf { it >= 0 }
            ?.let { editRef.get()?.setSelection(it) }
        selfUpdating = false
    }

    /**
     * Null input or input without digits leaves the text unchanged.
     */
    private fun applyDigits(
        digitsInput: CharArray?,
        startIndex: Int
    ) {
        if (digitsInput == null) return

        var cursor = startIndex
        val digits = digitsInput
            .filter { it.containsDigit() }
            .takeIf { it.isNotEmpty() }
            ?.let { list ->
                when {
                    // Surplus digits keep only the last ones: with 10 slots, input "81234567890"
                    // writes "1234567890".
                    list.size <= slotCount -> list
                    else -> list.takeLast(slotCount)
                }
            }
            ?: return

        val result = formatted.toCharArray()

        // Moves the cursor back to the first empty slot before it
        for (i in prefix.length until cursor) {
            if (result[i].isSlotSymbol()) {
                cursor = i
                break
            }
        }

        // Latest position from which the remaining slots can still take all digits
        var lastIndex = mask.lastIndex
        var remaining = digits.size
        // For "(___) ___" and two digits the loop stops at 7, so two digits typed at the very end
        // go to 7 and 8 instead of running past the mask.
        while (remaining > 0 && lastIndex > prefix.length) {
            if (mask[lastIndex].isSlotSymbol()) remaining--
            if (remaining != 0) lastIndex--
        }
        if (lastIndex < cursor) cursor = lastIndex

        // False when an already entered digit stands where the new digits go
        var fits = true
        var index = cursor
        var counted = 0
        while (counted < digits.size && index < result.size) {
            val char = result[index]
            if (char.containsDigit()) {
                fits = false
                break
            }
            if (!char.isSeparator()) counted++
            index++
        }

        val initialCursor = cursor
        var digitIndex = 0
        var separatorsShow = 0
        var position = cursor

        if (fits) {
            while (digitIndex < digits.size && position < result.size) {
                val char = result[position]
                if (char.isSlotSymbol()) {
                    result[position] = digits[digitIndex]
                    digitIndex++
                } else if (char.isSeparator()) {
                    separatorsShow++
                }
                position++
            }
        } else {
            // Digits after the cursor are shifted right behind the inserted ones
            val elements = ArrayList<Char>()

            // Scanning backwards and adding at the front keeps the old digits in their original
            // order.
            for (i in result.lastIndex downTo cursor) {
                if (result[i].containsDigit()) elements.add(0, result[i])
            }

            while (digitIndex < digits.size && position < result.size) {
                // Slots are judged by the mask here, so positions still holding old digits are
                // overwritten too.
                val char = mask[position]
                if (char.isSlotSymbol()) {
                    result[position] = digits[digitIndex]
                    digitIndex++
                } else if (char.isSeparator()) {
                    separatorsShow++
                }
                position++
            }

            var elementIndex = 0
            // Old digits that find no slot or digit position left are dropped.
            while (position < result.size && elementIndex < elements.size) {
                val char = result[position]
                if (char.isSlotSymbol() || char.containsDigit()) {
                    result[position] = elements[elementIndex]
                    elementIndex++
                }
                position++
            }
        }

        setTextAndCursor(String(result))

        // With cursor 1 in "(___) ___" and digits "1234", positions 1 to 3 take 1, 2, 3, the ')'
        // and ' ' count as two separators, 6 takes 4, and base = 1 + 4 + 2 = 7, just past the last
        // digit.
        val base = initialCursor + digitIndex + separatorsShow
        placeCursor(true, base)
    }

    /**
     * Swaps the first empty slot after the prefix with the first digit to its right until no digit
     * follows a gap, keeping digit order: "(1_3)" becomes "(13_)".
     */
    private fun reformat(position: Int, isAdd: Boolean) {
        // Moves digits left into empty slots until no gap is left
        while (true) {
            val slotSymbolIndexOnLeft = (prefix.length..formatted.lastIndex)
                .firstOrNull { formatted[it].isSlotSymbol() }
                ?: break
            val slotSymbolOnLeft = formatted[slotSymbolIndexOnLeft]

            val digitSymbolIndexOnRight = (slotSymbolIndexOnLeft..formatted.lastIndex)
                .firstOrNull { formatted[it].containsDigit() }
                ?: break
            val digitSymbolOnRight = formatted[digitSymbolIndexOnRight]

            formatted.toCharArray()
                .apply {
                    this[slotSymbolIndexOnLeft] = digitSymbolOnRight
                    this[digitSymbolIndexOnRight] = slotSymbolOnLeft
                }
                .let { String(it) }
                .let { formatted = it }
        }

        setTextAndCursor(formatted)

        if (isAdd) {
            adjustCursor(position, checkNumbers = true)
        } else {
            editRef.get()?.setSelection(position + 1)
        }
    }

    /**
     * On focus gain an empty field or a bare mask shows the mask with the cursor on its first
     * slot; on focus loss a bare mask is cleared so the field looks empty; any other case only
     * moves the cursor to the first empty slot, if there is one.
     */
    private fun dispatchFocus(hasFocus: Boolean) {
        when {
            hasFocus && (readEditorText().isEmpty() || readEditorText() == mask) -> {
                setTextAndCursor(mask)
                placeCursor()
            }

            !hasFocus && readEditorText() == mask -> setTextAndCursor("")
            else -> placeCursor()
        }
    }

    private fun readEditorText(): String =
        editRef.get()
            ?.text
            ?.toString()
            .orEmpty()

    private fun Char.isSeparator() = separators.contains(this)

    private fun Char.isSlotSymbol() = equals('_') || equals('\u00A0')

    /**
     * Walks the deleted range from its last index down to start and puts a slot back at each index
     * that lies inside the mask, rebuilding the field from formatted; with before 0 the loop is
     * skipped and only the cursor is adjusted at start - 1.
     */
    private fun dispatchDelete(start: Int, before: Int) {
        var maskIdx = start + before - 1

        if (start <= maskIdx) {
            var clearedIdx = maskIdx
            while (true) {
                val maskChar = mask.getOrNull(maskIdx)
                if (maskChar != null) {
                    clearedIdx = maskIdx
                    // A separator position is not cleared itself: deleting the ')' of "(123)" at
                    // index 4 clears the slot at 3, giving "(12_)".
                    if (!maskChar.containsDigit()) {
                        // Nearest slot or digit of the mask at or left of the deleted position
                        var offset = 0
                        while (maskIdx - offset >= 0) {
                            val char = mask[maskIdx - offset]
                            // Reaching '(' before any slot restores the previous text with the
                            // cursor just after the deleted index and clears nothing.
                            if (char == openBracket) {
                                setTextAndCursor(
                                    text = formatted,
                                    cursorPos = maskIdx + 1
                                )

                                return
                            }
                            if (char.containsDigit() || char.isSlotSymbol()) {
                                clearedIdx = maskIdx - offset
                                break
                            }
                            offset++
                        }
                    }


                    val arr = formatted.toCharArray()
                    // The last mask position is refilled with the mask's own last character and
                    // all others with '_'.
                    arr[clearedIdx] = if (clearedIdx != mask.lastIndex) '_' else mask.last()
                    setTextAndCursor(String(arr))
                }

                // After the walk maskIdx holds the position cleared last, which then receives the
                // cursor.
                if (maskIdx == start) {
                    maskIdx = clearedIdx
                    break
                }
                maskIdx--
            }
        }

        adjustCursor(maskIdx)
    }

    /**
     * Moves the cursor left from maskIdx to the nearest slot, or digit when checkNumbers is set,
     * clamped to the end of the prefix; an index of 0 or at or past the text end leaves the
     * selection alone.
     */
    private fun adjustCursor(maskIdx: Int, checkNumbers: Boolean = false) {
        val editText = editRef.get() ?: return

        if (maskIdx >= readEditorText().length) return
        if (maskIdx <= 0) return

        var idx = maskIdx
        while (idx >= 0) {
            val char = readEditorText()[idx]
            if (char.isSlotSymbol() || checkNumbers && char.containsDigit()) break
            idx--
        }
        if (idx < 0) return

        editText.setSelection(if (idx < prefix.length) prefix.length else idx)
    }

    /**
     * Puts the cursor on the first slot, or digit with checkNumbers, at or after startIdx and past
     * the prefix; a startIdx or found index at or past the mask length sends it to the end, and
     * finding nothing otherwise leaves the selection unchanged.
     */
    private fun placeCursor(checkNumbers: Boolean = false, startIdx: Int = 0) {
        val editText = editRef.get() ?: return

        var cur = (startIdx until readEditorText().length)
            .firstOrNull {
                it >= prefix.length &&
                        readEditorText()[it].let { char ->
                            char.isSlotSymbol() || (checkNumbers && char.containsDigit())
                        }
            }
            ?: -1

        if (cur >= mask.length || startIdx >= mask.length) cur = mask.length
        if (cur < 0) return

        editText.setSelection(cur)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (selfUpdating) return

        // Edits that start inside the prefix are treated as starting right after it.
        val pos = if (start < prefix.length) prefix.length else start

        if (before >= 0) {
            dispatchDelete(pos, before)
        }

        reformat(
            position = pos,
            isAdd = true
        )

        applyDigits(
            digitsInput = s.substring(start until start + count)
                .filter { it.containsDigit() }
                .toCharArray(),
            startIndex = pos
        )
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(s: Editable?) = Unit

    fun clear() {
        setTextAndCursor(mask)
        placeCursor()
    }

    /**
     * A bare mask yields "", otherwise separators and slots are removed while digits and other
     * mask characters stay: with mask "+7 (___)", "+7 (123)" gives "+7123".
     */
    fun getUnmaskedText(): String {
        if (formatted == mask) return ""

        return formatted.filterNot { char ->
            char.isSeparator() || char.isSlotSymbol()
        }
    }

    /**
     * The trimmed prefix is removed from the start so its own characters are not read as number
     * digits, then the rest is written from the first position after the prefix; input without
     * digits changes nothing.
     */
    fun setRawText(digits: String?) {
        if (digits == null) return

        val str = when (digits.startsWith(prefix.trim())) {
            false -> digits
            else -> digits.replaceFirst(prefix.trim(), "")
        }

        val extracted = str.filter { it.containsDigit() }

        when (extracted.isEmpty()) {
            true -> return
            else -> Unit
        }

        applyDigits(
            digitsInput = extracted.toCharArray(),
            startIndex = prefix.length
        )
    }

    companion object {
        private val separators = listOf('(', ')', '-', ' ')

        private val digits = listOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9')

        fun getSeparators() = separators

        val formatter: Formatter = Formatter

        /** Formats values with a mask and tells which characters a mask adds. */
        object Formatter {
            /**
             * Separators, both slot symbols and '+'.
             */
            fun getExcludedChars(): List<Char> = separators + listOf('_', '\u00A0', '+')

            fun format(raw: String, mask: String?): String = formatPhone(raw, mask)
        }

        /**
         * Returns phone unchanged when the mask is null or empty, phone has no digits, or it has
         * fewer digits than the mask has slots; otherwise slots are filled right to left and
         * surplus leading digits are dropped, so "1234567" with "(___) ___" gives "(234) 567".
         */
        fun formatPhone(phone: String, mask: String?): String {
            if (mask.isNullOrEmpty()) return phone

            val digits = phone
                .filter { it.containsDigit() }

            if (digits.isEmpty()) return phone

            val maskDigitsCount = mask.filter {
                it == '_' || it == '\u00A0'
            }.length

            if (digits.length < maskDigitsCount) return phone

            // Fills the mask slots from the end with the last digits
            return mask.toCharArray()
                .let { result ->
                    var digitIndex = digits.lastIndex
                    var i = result.lastIndex
                    while (i >= 0 && digitIndex >= 0) {
                        if (result[i] == '_' || result[i] == '\u00A0') {
                            result[i] = digits[digitIndex--]
                        }
                        i--
                    }
                    String(result)
                }
        }

        /**
         * Only ASCII '0' to '9' count, unlike Char.isDigit, which also accepts other Unicode
         * digits.
         */
        private fun Char.containsDigit(): Boolean {
            return digits.contains(element = this)
        }
    }
}
