/*
 * Reads and writes app settings in the settings_pref file: JSON objects go through the Prefs
 * delegates, while plain strings and a boolean are stored directly. When devSettings is absent,
 * the derived values fall back to defaults: FOOD_AND_DRINK as the activity field, a default accent
 * colour, and horizontal categories off.
 */
package com.norneno.data.pref

import com.norneno.data.dto.ActivityField
import com.norneno.data.dto.settings.AnalyticsSettings
import com.norneno.data.dto.settings.RegionalSettings

/**
 * The app's settings: the access token, the branch's regional settings, and the look and keys
 * the server configures.
 */
object SettingsPref : Prefs() {

    override fun sharedPrefName() = "settings_pref"

    /**
     * Read-only here; setAccessToken writes it.
     */
    val accessToken: String?
        get() = getString(KEY_ACCESS_TOKEN)

    var regionalSettings: RegionalSettings? by jsonValue(KEY_REGIONAL_SETTINGS, RegionalSettings::class.java)

    var analyticsSettings: AnalyticsSettings? by jsonValue(KEY_ANALYTICS, AnalyticsSettings::class.java)

    var devSettings: DevSettings? by jsonValue(KEY_DEV_SETTINGS, DevSettings::class.java)

    var defaultImageUrl: String?
        get() = getString(KEY_DEFAULT_IMAGE)
        set(value) = saveString(KEY_DEFAULT_IMAGE, value)

    /**
     * false until a value is first stored.
     */
    var isGeolocationMode: Boolean
        get() = prefs.getBoolean(KEY_GEOLOCATION_MODE, false)
        set(value) = prefs.edit().putBoolean(KEY_GEOLOCATION_MODE, value).apply()

    val activityField: ActivityField
        get() = devSettings?.activityField ?: ActivityField.FOOD_AND_DRINK

    /** The accent colour as hex without '#'. */
    val colorAccent: String
        get() = devSettings?.accentColor?.removePrefix("#") ?: DEFAULT_ACCENT

    /**
     * true only when devSettings exists and its flag is exactly true.
     */
    fun isHorizontalCategories(): Boolean = devSettings?.horizontalCategories == true

    fun setAccessToken(token: String) {
        saveString(KEY_ACCESS_TOKEN, token)
    }
}

/**
 * These key names also appear in other Prefs objects, but each object uses its own
 * SharedPreferences file, so the keys do not collide.
 */
private const val KEY_ACCESS_TOKEN = "KEY_1"
private const val KEY_REGIONAL_SETTINGS = "KEY_2"
private const val KEY_ANALYTICS = "KEY_3"
private const val KEY_DEV_SETTINGS = "KEY_4"
private const val KEY_DEFAULT_IMAGE = "KEY_5"
private const val KEY_GEOLOCATION_MODE = "KEY_6"
/**
 * The accent used when devSettings or its colour is missing; it is already written without '#'.
 */
private const val DEFAULT_ACCENT = "C62828"
