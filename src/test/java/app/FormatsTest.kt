/*
 * Checks pure formatting and calculation helpers with literal inputs: food price and calorie
 * totals with modifiers, money and colour formatting, date, string, URL and ratio helpers, Parcel
 * date round trips and a time-left splitter. The money formats read the country from LocationPref,
 * which is set just before them. The colour parser needs a Context to resolve its default colour
 * resource. The shared food builder fixes one parameter priced 300 with one sauce modifier whose
 * price for that parameter is 30, so the expected totals can be worked out by hand.
 */
package app

import app.geolocation.AspectRatios
import app.geolocation.TimeLeftCalculator
import app.geolocation.UrlExtractor
import app.pricing.PriceCalculator
import app.util.ColorFormat
import app.util.ColorParser
import app.util.FloatUtils
import app.util.MoneyFormat
import app.util.readDate
import app.util.writeDate
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.FoodParameter
import com.norneno.data.dto.foods.Modifier
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.textdata.TextDataModelName
import com.norneno.data.pref.LocationPref
import com.norneno.domain.App
import com.norneno.domain.utility.DateUtils
import com.norneno.domain.utility.StringUtils
import com.norneno.domain.utility.TextDataModelConverter
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.NorneNo.MskTemaki.R
import java.util.Calendar
import java.util.Date
import java.util.Locale

class FormatsTest : AppTest() {

    /**
     * Builds a food whose single parameter (id 2, price 300, 250 calories) offers a sauce with
     * base price 20 but price 30 for parameter "2", with two sauces chosen. modifierCount is 3,
     * and the totals below multiply the parameter price by 3. The multiplier flag decides whether
     * the sauce cost is multiplied as well.
     */
    private fun food(multiplier: Boolean): Food {
        val sauce = Modifier().apply { id = 1; name = "Sauce"; price = 20.0; parametersPrices = mapOf("2" to 30.0); itemCount = 2; calories = "10" }
        val parameter = FoodParameter().apply {
            parameterId = 2; price = 300.0; calories = "250"
            categoryModifiers = arrayListOf(CategoryModifiers().apply { modifiers = listOf(sauce) })
        }
        return Food().apply {
            parameters = listOf(parameter)
            modifierCount = 3
            cartSettings = Food.CartSettings().apply { modifiersMultiplier = multiplier }
        }
    }

    @Test
    fun priceAndMacrosOfAFoodWithModifiers() {
        val plain = food(false)
        // Without the multiplier: 300 × 3 + 2 × 30 = 960. The parameter-specific sauce price 30 is
        // used, not the base 20.
        assertEquals(300.0 * 3 + 2 * 30.0, PriceCalculator.calcTotalPrice(plain, plain.chosenParameter.categoryModifiers), 1e-9)
        val multiplied = food(true)
        // With the multiplier the sauces are tripled too: 900 + 3 × 2 × 30 = 1080. Calories follow
        // the same rule, 250 × 3 + 3 × 2 × 10 = 810, and are returned as the string "810.0".
        assertEquals(300.0 * 3 + 3 * 2 * 30.0, PriceCalculator.calcTotalPrice(multiplied, multiplied.chosenParameter.categoryModifiers), 1e-9)
        assertEquals("810.0", PriceCalculator.calcMacros(multiplied, multiplied.chosenParameter.categoryModifiers).calories)
        // For a single item, getCalculatedPrice(true) is expected to be 300 + 2 × 30 = 360.
        assertEquals(360.0, multiplied.chosenParameter.getCalculatedPrice(true), 1e-9)
    }

    @Test
    fun moneyNumbersAndColours() {
        // With costFormat "p c" the price comes first, then a space and the currency, and a whole
        // price prints without decimals.
        LocationPref.country = Country().apply { currency = "RUB"; costFormat = "p c"; bonusCurrency = "B" }
        assertEquals("300 RUB", MoneyFormat.formatPrice(300.0))
        // 12.345 rounds to 12.35. isWhole treats values within 1e-9 of an integer as whole, but
        // not 2.5.
        assertEquals(12.35, MoneyFormat.roundToCents(12.345), 1e-9)
        assertEquals("25.99 B", MoneyFormat.formatBonus(25.99))
        assertEquals(listOf(true, true, false), listOf(3.0 - 1e-9, 3.0 + 1e-9, 2.5).map { MoneyFormat.isWhole(it) })
        assertEquals("300 RUB", FloatUtils.formatPrice(300f))
        assertEquals("#FF0000", ColorFormat.toHexColor(0xFFFF0000.toInt()))
        // A hex string without # or alpha parses as opaque, so 00FF00 gives 0xFF00FF00. An
        // unparseable string falls back to the given colour resource, here white.
        assertEquals(0xFF00FF00.toInt(), ColorParser.parseColorOrDefault("00FF00", App.instance, R.color.white))
        assertEquals(0xFFFFFFFF.toInt(), ColorParser.parseColorOrDefault("nonsense", App.instance, R.color.white))
    }

    @Test
    fun datesStringsUrlsRatiosAndKeys() {
        // Sunday maps to 7, so days are numbered from Monday.
        assertEquals(7, DateUtils.getConvertToRussianWeekDays(Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }))
        assertEquals(1991, DateUtils.formatBirthdayServerData("1991-02-03").get(Calendar.YEAR))
        // apply returns a similarity: 1.0 for identical strings and 0.0 for strings with no
        // letters in common. getFuzzyDistance gives 7 for "phi" against "Philadelphia" even though
        // the case differs.
        assertEquals(1.0, StringUtils.apply("menu", "menu"), 1e-9)
        assertEquals(0.0, StringUtils.apply("abc", "xyz"), 1e-9)
        assertEquals(7, StringUtils.getFuzzyDistance("Philadelphia", "phi", Locale.US))
        assertEquals(listOf("https://localhost/a"), UrlExtractor.extractUrls("see https://localhost/a now"))
        // getRatio returns height over width: 4:3 gives 3/4 = 0.75, and 2:1 gives 0.5.
        assertEquals(0.75f, AspectRatios.getRatio("4:3"))
        assertEquals(0.5f, AspectRatios.getRatio("2:1"))

        // Two dates and a null are written into one parcel and read back in the same order after
        // rewinding. Both Date(0) and null come back as written, so the encoding keeps a missing
        // date distinct from time zero.
        val parcel = android.os.Parcel.obtain()
        listOf(Date(-157766400000L), Date(0), null).forEach { parcel.writeDate(it) }
        parcel.setDataPosition(0)
        assertEquals(listOf(Date(-157766400000L), Date(0), null), List(3) { parcel.readDate() })
        // Known field names map to order keys, and an unknown string is passed through unchanged.
        assertEquals("number", TextDataModelConverter.getOrderKey(TextDataModelName.SENDER_PHONE_NUMBER))
        assertEquals("other", TextDataModelConverter.getOrderKeyByString("other"))
    }

    @Test
    fun timeLeftIsSplitIntoDaysHoursMinutesSeconds() {
        // Counted from a fixed moment, the span is (26 × 60 + 3) × 60 + 4 = 93784 seconds.
        val from = Calendar.getInstance().apply { set(2026, 0, 1, 12, 0, 0) }
        var parts: List<Int>? = null
        // The callback receives a type code followed by the parts. 26 hours split into 1 day and 2
        // hours, and the type is expected to be 1 for this span.
        TimeLeftCalculator.splitTimeLeft(((26 * 60 + 3) * 60 + 4).toLong(), from) { type, d, h, m, s -> parts = listOf(type, d, h, m, s) }
        assertEquals(listOf(1, 1, 2, 3, 4), parts)
    }
}
