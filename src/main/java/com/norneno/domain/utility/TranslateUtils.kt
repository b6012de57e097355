/*
 * Looks up localized strings for country names and for zone-specific requisite labels, falling
 * back when a translation comes back empty.
 */
package com.norneno.domain.utility

import app.util.getTranslatedStringByName
import com.norneno.data.pref.LocationPref

object TranslateUtils {
    fun getCountryString(countryName: String): String {
        // Replacing " - " first keeps "A - B" as "A_B". For example, "United Kingdom" becomes the
        // key "country_united_kingdom".
        val result =  countryName.replace(" - ", "_").replace(" ", "_")
        val key = ("country_" + result.lowercase())
        val translated = getTranslatedStringByName(key)
        // An empty translation falls back to the name as given.
        return if (translated.isEmpty())
            countryName
        else
            translated
    }


    fun getRequisitesString(keyRequisites: String): String {
        val key = "requisites_" + LocationPref.getZone() + "_" + keyRequisites
        val translated = getTranslatedStringByName(key, false)
        // The lookup falls back from the zone-specific key to the generic requisites key.
        return if(translated.isEmpty())
            getTranslatedStringByName("requisites_$keyRequisites")
        else
            translated
    }
}
