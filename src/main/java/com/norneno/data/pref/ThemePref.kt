package com.norneno.data.pref

/**
 * The map's style, as the JSON that Google Maps reads; an empty list keeps the default style.
 */
object ThemePref : Prefs() {

    override fun sharedPrefName() = "theme_pref"

    var mapThemeJson: String
        get() = getString(KEY_MAP_THEME) ?: "[]"
        set(value) = saveString(KEY_MAP_THEME, value)

    /**
     * Unlike the other Prefs objects, the key is spelled out; renaming it loses the saved theme.
     */
    private const val KEY_MAP_THEME = "KEY_MAP_THEME"
}
