/*
 * Checks the app's text input formatting in four areas: PhoneMask parsing and live masking of an
 * EditText, pattern masks applied to caret strings, a watcher filling an underscore phone
 * template, and form fields that take their phone format from location data fetched from the
 * server. Most checks feed in a raw string and compare the formatted text, the extracted value or
 * the completeness flag. Each expected literal therefore records how the formatter treats that
 * input.
 */
package app

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.form.TextFieldModel
import app.geolocation.PhoneMask
import app.geolocation.TextInputHelper
import app.input.InputType
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.textdata.TextDataModelName
import com.norneno.data.pref.LocationPref
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.domain.App
import com.norneno.domain.command.GetLocationCommand
import com.norneno.domain.managers.FlagListManager
import com.norneno.domain.utility.PhoneFormatUtils
import com.norneno.presentation.base.view.titlelist.TitleListView
import masking.AlternateMasks
import masking.PatternMatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import text.caret.CaretString
import textmask.PatternTextWatcher
import ui.phone.FormatTextWatcher

class TextInputTest : AppTest() {

    @Test
    fun phoneMaskParsesFormatsAndWatchesInput() {
        // Eight characters parse unchanged and format as four plus four around a hyphen, while
        // three characters give null from both.
        assertEquals("ABCD1234", PhoneMask.parsePhone("ABCD1234"))
        assertNull(PhoneMask.parsePhone("ABC"))
        assertEquals("ABCD-1234", PhoneMask.formatPhone("ABCD1234"))
        assertNull(PhoneMask.formatPhone("ABC"))

        val edit = EditText(App.instance)
        PhoneMask.setupPhoneInput(edit)
        edit.setText("abcd12")
        assertEquals("abcd-12", edit.text.toString())
        // Live masking drops what does not fit, so ab1 is expected to leave ab: the digit is
        // refused where a fourth letter is due.
        edit.setText("ab1")
        assertEquals("ab", edit.text.toString())

        val changes = ArrayList<String>()
        val delegated = EditText(App.instance)
        // One setText is expected to reach the wrapped listener's before, on and after callbacks
        // exactly once each, in that order.
        delegated.addTextChangedListener(PatternTextWatcher("[AAAA]-[0000]", delegated, object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { changes += "before" }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { changes += "on" }
            override fun afterTextChanged(s: Editable?) { changes += "after" }
        }, null))
        delegated.setText("abcd12")
        assertEquals(listOf("before", "on", "after"), changes)
    }

    @Test
    fun patternMasksFormatExtractAndComplete() {
        val mask = PatternMatcher.getOrCreate("+7 ([000]) [000]-[00]-[00]", emptyList())
        // With ten digits and the caret at 10, the mask writes the fixed +7 ( and separators
        // around them. The extracted value keeps only the bracketed digits and the result counts
        // as complete; three digits leave it incomplete.
        val result = mask.applyMask(CaretString("9161234567", 10), true)
        assertEquals("+7 (916) 123-45-67", result.formattedText.text)
        assertEquals("9161234567", result.extractedValue)
        assertTrue(result.complete)
        assertFalse(mask.applyMask(CaretString("916", 3), false).complete)

        // [09] takes 5, the optional {.} is written, and [a] takes x. Because braces are kept in
        // the extracted value as well, both the text and the value read 5.x.
        val optional = PatternMatcher("[09]{.}[a]").applyMask(CaretString("5x", 2), true)
        assertEquals("5.x", optional.formattedText.text)
        assertEquals("5.x", optional.extractedValue)

        // The extra notation list lets [#000] accept a leading +, so +123 passes through
        // unchanged.
        val custom = PatternMatcher("[#000]", listOf("#+")).applyMask(CaretString("+123", 4), false)
        assertEquals("+123", custom.formattedText.text)

        // AlternateMasks fills from the right: five digits against [000] [000] give 12 345, with
        // the short group first.
        val fromRight = AlternateMasks.getOrCreate("[000] [000]", emptyList()).applyMask(CaretString("12345", 5), false)
        assertEquals("12 345", fromRight.formattedText.text)
    }

    @Test
    fun formatWatcherFillsThePhoneMask() {
        val edit = EditText(App.instance)
        val watcher = TextInputHelper.attachFilter("+7 (___) ___-__-__", edit)!!
        watcher.setRawText("+79161234567")
        assertEquals("+7 (916) 123-45-67", edit.text.toString())
        assertEquals("+79161234567", watcher.getUnmaskedText())
        // Deleting from index 4, just after the opening bracket, leaves only the fixed prefix. The
        // unmasked text is then expected to be empty rather than +7.
        edit.text.delete(4, edit.length())
        assertEquals("", watcher.getUnmaskedText())
        assertEquals("+7 (916) 123-45-67", TextInputHelper.formatValue("9161234567", "+7 (___) ___-__-__"))
        // The digits of (916) 123-45-67 are expected back only when they match the regex, so three
        // digits give null.
        assertEquals("9161234567", TextInputHelper.filterAndMatch("(916) 123-45-67", "^\\d{10}$"))
        assertNull(TextInputHelper.filterAndMatch("916", "^\\d{10}$"))
    }

    @Test
    fun formFieldsTakeTheCountryPhoneFormat() {
        LocationPref.country = Country().apply { isEnablePhoneMask = true }
        // Phone formats come from the server through GetLocationCommand and are stored before the
        // lookup. The ru format ends in a no-break space where the filter template has its last
        // underscore.
        val formats = execute<LocationsResponse>(GetLocationCommand()).first!!.locationData!!.phoneFormats
        LocationPref.setPhoneFormats(formats)
        assertEquals("+7 (___) ___-__-_\u00A0", PhoneFormatUtils.getPhoneFormatById(false, "ru"))

        val phone = TextFieldModel(TextDataModelName.SENDER_PHONE_NUMBER, null, InputType.PHONE, true)
        assertEquals("Sender phone", phone.title)
        val form = TitleListView(App.instance)
        var changed = 0
        val values = mutableMapOf<app.textdata.TextDataItem, inputs.InputView>()
        // getListener returns a function that is invoked at once, with a provider that answers ru.
        // Afterwards the field carries that format id and the form holds an input for it.
        FlagListManager().getListener(phone, form, { changed++ }, null, values) { "ru" }()
        assertEquals("ru", phone.getPhoneFormatId())
        val input = form.inputViews.getValue(phone)
        assertEquals("Sender phone", input.hint)
        input.requestFocus()
        "9161234567".forEach { input.text.insert(input.selectionStart, it.toString()) }
        assertTrue(changed > 0)
        assertEquals("+7 (916) 123-45-67", input.text.toString())
        assertEquals("79161234567", TextInputHelper.filterAndMatch(input.text.toString(), formats!!.single().regex))
    }
}
