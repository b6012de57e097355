/*
 * Keeps an EditText's content formatted to a mask pattern as the user types. onTextChanged
 * describes the edit as a caret, picks the best-scoring mask from the default query and any
 * alternatives, and stores the formatted text and caret. afterTextChanged then writes that text
 * back into the field with this listener detached. When autoCompleteOnFocus is set, gaining focus
 * runs the same formatting. Each TextWatcher call is forwarded to an optional delegate.
 */
package textmask

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import masking.AlternateMasks
import masking.MatchStrategy
import masking.PatternMatcher
import text.caret.CaretString
import java.lang.ref.WeakReference

class PatternTextWatcher(
    private var query: String,
    private var alternatives: List<String> = emptyList(),
    private var masks: List<String> = emptyList(),
    private var strategy: MatchStrategy = MatchStrategy.WHOLE_STRING,
    private var autoCompleteOnFocus: Boolean = true,
    text: EditText,
    private var delegate: TextWatcher? = null,
    callback: MaskCallback? = null,
    private var useAlternateMask: Boolean = false
) : TextWatcher, View.OnFocusChangeListener {

    /**
     * onTextChanged and onFocusChange set these two fields, and afterTextChanged applies them as
     * the formatted text and caret to show.
     */
    private var displayText: String = ""
    private var cursor: Int = 0

    /**
     * Held weakly so the watcher does not keep the view alive; most uses skip their step if the
     * view has been collected.
     */
    private val editTextRef = WeakReference(text)

    /**
     * watcher = null matches the four-argument constructor, which sets autoCompleteOnFocus to true
     * and passes on to the five-argument one, and that one fills every primary parameter.
     */
    constructor(query: String, text: EditText, callback: MaskCallback?) : this(
        query = query,
        text = text,
        watcher = null,
        callback = callback
    )

    constructor(
        query: String,
        text: EditText,
        watcher: TextWatcher?,
        callback: MaskCallback?
    ) : this(
        query = query,
        autoCompleteOnFocus = true,
        text = text,
        watcher = watcher,
        callback = callback
    )

    constructor(
        query: String,
        autoCompleteOnFocus: Boolean,
        text: EditText,
        watcher: TextWatcher?,
        callback: MaskCallback?
    ) : this(
        query = query,
        alternatives = emptyList(),
        masks = emptyList(),
        strategy = MatchStrategy.WHOLE_STRING,
        autoCompleteOnFocus = autoCompleteOnFocus,
        text = text,
        delegate = watcher,
        callback = callback,
        useAlternateMask = false
    )

    interface MaskCallback

    /**
     * The listener is removed while the text is replaced, because the replacement would otherwise
     * re-enter this watcher; it is added back once the caret is restored.
     */
    override fun afterTextChanged(editable: Editable?) {
        editTextRef.get()?.removeTextChangedListener(this)
        editable?.replace(0, editable.length, displayText)
        editTextRef.get()?.setSelection(cursor)
        editTextRef.get()?.addTextChangedListener(this)
        delegate?.afterTextChanged(editable)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // A pure deletion has before > 0 and count == 0. Deleting one character at 5 puts the
        // caret at 5 with backward gravity, while inserting two characters at 3 puts it at 5 with
        // forward gravity.
        val isDeleting = before > 0 && count == 0
        val insertionPoint = if (isDeleting) start else start + count
        val direction = if (isDeleting) CaretString.CaretGravity.BACKWARD else CaretString.CaretGravity.FORWARD
        val caret = CaretString(s.toString(), insertionPoint, direction)
        // Autocompletion is requested only for insertions, never while deleting.
        val autoComplete = if (isDeleting) false else autoCompleteOnFocus
        val maskPattern = findBestMask(caret, autoComplete).applyMask(caret, autoComplete)
        displayText = maskPattern.formattedText.text
        cursor = maskPattern.formattedText.caretPosition
        delegate?.onTextChanged(s, start, before, count)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        delegate?.beforeTextChanged(s, start, count, after)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (autoCompleteOnFocus && hasFocus) {
            // Unlike the other callbacks, a collected view makes this throw.
            val currentText = editTextRef.get()?.text ?: throw NullPointerException()
            val input = if (currentText.isEmpty()) {
                ""
            } else {
                editTextRef.get()?.text.toString()
            }
            val caret = CaretString(input, input.length, CaretString.CaretGravity.FORWARD)
            val maskPattern = findBestMask(caret, autoCompleteOnFocus).applyMask(caret, autoCompleteOnFocus)
            displayText = maskPattern.formattedText.text
            cursor = maskPattern.formattedText.caretPosition
            // Setting the text also fires this watcher's own callbacks with the new text.
            editTextRef.get()?.setText(displayText)
            editTextRef.get()?.setSelection(maskPattern.formattedText.caretPosition)
        }
    }

    private fun defaultMask(): PatternMatcher = maskFor(query, masks)

    private fun maskFor(pattern: String, allowed: List<String>): PatternMatcher {
        return if (useAlternateMask) {
            AlternateMasks.getOrCreate(pattern, allowed)
        }
        else {
            PatternMatcher.getOrCreate(pattern, allowed)
        }
    }

    /**
     * Candidates are sorted by affinity, highest first, and the default mask goes in front of the
     * first candidate it ties or beats, so the default wins ties. Example: alternatives scoring 7
     * and 3 with a default of 3 give the order 7, default, 3, so the 7 mask is returned; a default
     * of 7 would come first and be returned.
     */
    private fun findBestMask(caret: CaretString, autoComplete: Boolean): PatternMatcher {
        if (alternatives.isEmpty()) return defaultMask()

        val defaultScore = computeAffinity(defaultMask(), caret, autoComplete)
        val scored = ArrayList<MaskAffinity>()
        for (alt in alternatives) {
            val candidate = maskFor(alt, masks)
            val score = computeAffinity(candidate, caret, autoComplete)
            scored += MaskAffinity(candidate, score)
        }
        if (scored.size > 1) {
            scored.sortWith(AffinityComparator())
        }
        // The default mask goes before the first candidate it scores at least as well as
        var insertAt = -1
        for (i in scored.indices) {
            if (defaultScore >= scored[i].affinity) {
                insertAt = i
                break
            }
        }
        if (insertAt >= 0) {
            scored.add(insertAt, MaskAffinity(defaultMask(), defaultScore))
        } else {
            scored.add(MaskAffinity(defaultMask(), defaultScore))
        }
        return scored.first().mask
    }

    private fun computeAffinity(matcher: PatternMatcher, caret: CaretString, autoComplete: Boolean): Int {
        return strategy.calculateAffinity(matcher, caret, autoComplete)
    }

    /**
     * The arguments are swapped in compareValues so that larger affinities sort first.
     */
    private class AffinityComparator : Comparator<MaskAffinity> {
        override fun compare(o1: MaskAffinity, o2: MaskAffinity): Int = compareValues(o2.affinity, o1.affinity)
    }

    /**
     * Pairs a mask with its score; equality and hashing both use mask and affinity together.
     */
    class MaskAffinity(
        val mask: PatternMatcher,
        val affinity: Int
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MaskAffinity) return false
            return mask == other.mask && affinity == other.affinity
        }

        override fun hashCode(): Int {
            var result = mask.hashCode()
            result = 31 * result + affinity
            return result
        }

        override fun toString(): String {
            return "MaskAffinity(mask=$mask, affinity=$affinity)"
        }
    }

    companion object
}
