/*
 * Parses and formats phone values against the pattern [AAAA]-[0000] and attaches the same mask to
 * an EditText; the formatted form is PHONE_LENGTH, 9 characters long.
 */
package app.geolocation

import android.widget.EditText
import masking.PatternMatcher
import text.caret.CaretString
import textmask.PatternTextWatcher

object PhoneMask {
    private val PHONE_LENGTH = 9

    fun parsePhone(raw: String?): String? {
        if (raw == null) return null
        val matched = PatternMatcher("[AAAA]-[0000]")
            .applyMask(CaretString(raw, raw.length), true)
        // Input that fills only part of the mask gives null rather than a partial value.
        return if (matched.complete) matched.extractedValue else null
    }

    fun formatPhone(raw: String?): String? {
        if (raw == null) return null
        // Needs at least 8 characters: ABCD1234 becomes ABCD-1234, with the dash inserted after
        // the fourth character.
        if (raw.length < PHONE_LENGTH - 1) return null
        return StringBuilder(raw).insert(4, "-").toString()
    }

    fun getPhoneLength(): Int = PHONE_LENGTH

    fun setupPhoneInput(editText: EditText) {
        editText.addTextChangedListener(
            PatternTextWatcher("[AAAA]-[0000]", editText, null)
        )
        editText.setHint("XXXX-0000")
    }
}
