/*
 * Checks geocoding, the location list, the server time offset and string translations. Geocoding
 * tests first fetch the geocoding protocol and store it in GeoPref, where the search URL used
 * below is read from. Their responses are then read through GeoLocationParser. The time test
 * chooses a city before asking TimeManager to update, then polls until an offset arrives. The
 * translation test waits for the server strings before checking lookups by resource id and by
 * name, the fallback for unknown names, and plural forms.
 */
package app

import com.google.gson.JsonObject
import com.norneno.data.dto.geolocation.GeoAddress
import com.norneno.data.dto.geolocation.HttpMethod
import com.norneno.data.dto.locations.City
import com.norneno.data.pref.GeoPref
import com.norneno.data.pref.LocationPref
import com.norneno.data.ws.response.GeoResponse
import com.norneno.data.ws.response.GeocodingProtocolResponse
import com.norneno.domain.App
import com.norneno.domain.command.GeoCommand
import com.norneno.domain.command.GeoProtocolCommand
import com.norneno.domain.managers.TimeManager
import com.norneno.domain.managers.TranslateStringManager
import com.norneno.domain.utility.DomainUtils
import com.norneno.domain.utility.TranslateUtils
import android.widget.FrameLayout
import android.widget.TextView
import app.geolocation.GeoLocationParser
import app.util.getTranslatedStringByName
import location.LocationAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.NorneNo.MskTemaki.R

class GeoTimeTranslationsTest : AppTest() {

    /**
     * Must run before the GeoCommand calls in a test, because it is what fills GeoPref with the
     * protocol.
     */
    private fun loadProtocol() {
        GeoPref.geoProtocol = execute<GeocodingProtocolResponse>(GeoProtocolCommand()).first!!.data
    }

    @Test
    fun protocolIsStoredAndSearchGoesByGet() {
        loadProtocol()
        assertTrue(GeoPref.searchGeoUrl!!.endsWith("/api/geocoding/search"))
        val query = JsonObject().apply { addProperty("q", "street") }
        val response = execute<GeoResponse>(GeoCommand.newSearchInstance(query)).first!!
        // getSearchResults gives the list of found places, and each place's fields are read by
        // name with extractStringValue.
        val results = GeoLocationParser.getSearchResults(response)!!
        assertEquals(2, results.size)
        assertEquals("Tverskaya street 1", GeoLocationParser.extractStringValue("name", results[0]))

        // a Nominatim server gets the app's User-Agent
        val nominatim = GeoCommand(GeoPref.searchGeoUrl + "?host=nominatim.openstreetmap", query, mapOf(), JsonObject(), HttpMethod.GET)
        // The response is ignored, since only the header the server saw is compared.
        execute<GeoResponse>(nominatim)
        assertEquals(DomainUtils.getUserAgent(), server.geocodingAgents.last())
    }

    @Test
    fun reverseGoesByPostToTheNearestPlace() {
        loadProtocol()
        // Coordinates are sent as numbers under lat and lon. The nearest place is expected to be
        // Nevsky prospect 5.
        val query = JsonObject().apply {
            addProperty("lat", 59.93)
            addProperty("lon", 30.32)
        }
        val response = execute<GeoResponse>(GeoCommand.newReverseInstance(query)).first!!
        val result = GeoLocationParser.getReverseResult(response)
        assertEquals("Nevsky prospect 5", GeoLocationParser.extractStringValue("name", result))
    }

    @Test
    fun searchResultsAreListed() {
        var picked: GeoAddress? = null
        // The click callback receives the bound GeoAddress. An address without a description hides
        // the description view (GONE) instead of showing it empty.
        val adapter = LocationAdapter { picked = it }
        adapter.setItems(listOf(GeoAddress("Arbat street 10", "Moscow"), GeoAddress("Nevsky prospect 5")))
        val holder = adapter.onCreateViewHolder(FrameLayout(App.instance), 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Nevsky prospect 5", holder.itemView.findViewById<TextView>(R.id.item_location_name)!!.text)
        assertEquals(android.view.View.GONE, holder.itemView.findViewById<TextView>(R.id.item_location_description)!!.visibility)
        // Clicking the item view passes its address to the callback, and display equals the name
        // when no description is given.
        holder.itemView.performClick()
        assertEquals("Nevsky prospect 5", picked!!.display)
    }

    @Test
    fun serverTimeDifferenceIsKeptOnceACityIsChosen() {
        // A city is chosen before updateTime. The difference stays 0 until the server answers,
        // which the await relies on, and its magnitude is then expected to be under 5 seconds.
        LocationPref.city = City().apply { id = 1 }
        TimeManager.updateTime()
        await { TimeManager.timeDifference != 0L }
        assertTrue(Math.abs(TimeManager.timeDifference) < 5_000)
    }

    @Test
    fun translationsComeFromTheServerWithResourceFallbackAndPlurals() {
        // Translations load asynchronously, so the test first waits until a server-provided string
        // is available.
        await { TranslateStringManager.getTranslateString("country_russia", false) == "Russia" }
        assertEquals("Menu", TranslateStringManager.getTranslateString(R.string.title_menu))
        assertEquals("Russia", getTranslatedStringByName("country_russia"))
        // With the flag true, a known name gives its text and an unknown name gives an empty
        // string.
        assertEquals("Reload", TranslateStringManager.getTranslateString("general_reload", true))
        assertEquals("", TranslateStringManager.getTranslateString("no_such_string", true))
        // Quantity strings pick the singular form for 1 and the plural for 3, with the count
        // formatted into the text.
        assertEquals("1 extra", TranslateStringManager.getTranslatedQuantityString(R.string.plurals_food_and_drink_modifiers_few, 1, 1))
        assertEquals("3 extras", TranslateStringManager.getTranslatedQuantityString(R.string.plurals_food_and_drink_modifiers_few, 3, 3))
        // A country name that has no translation is returned as given.
        assertEquals("New Zealand", TranslateUtils.getCountryString("New Zealand"))
    }
}
