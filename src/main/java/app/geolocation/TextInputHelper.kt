/*
 * Strips, formats and checks masked text through the shared FormatTextWatcher.formatter, and
 * attaches a FormatTextWatcher to an EditText when a mask is given.
 */
package app.geolocation

import android.widget.EditText
import java.util.regex.Pattern
import ui.phone.FormatTextWatcher

object TextInputHelper {
    // Drops the mask's formatting characters and returns the text only if it matches the regex.
    fun filterAndMatch(text: String?, regex: String?): String? {
        val filtered = text?.let { value ->
            value.filterIndexed { _, char ->
                char !in FormatTextWatcher.formatter.getExcludedChars()
            }
        }
        // A null text or a null regex counts as no match and gives null. The whole filtered string
        // has to match, not just part of it.
        val matches = regex?.let {
            filtered?.let { value -> Pattern.compile(it).matcher(value).matches() }
        } ?: false
        return if (matches) filtered else null
    }

    fun formatValue(raw: String?, mask: String?): String? {
        // Both null and empty input give null instead of an empty formatted string.
        return if (raw.isNullOrEmpty()) null else FormatTextWatcher.formatter.format(raw, mask)
    }

    fun attachFilter(mask: String?, editText: EditText): FormatTextWatcher? {
        // Without a mask no listener is attached. Returning the watcher lets the caller keep a
        // reference to it.
        if (mask == null) return null
        val watcher = FormatTextWatcher(mask, editText)
        editText.addTextChangedListener(watcher)
        return watcher
    }
}
