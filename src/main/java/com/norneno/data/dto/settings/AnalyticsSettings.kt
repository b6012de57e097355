/*
 * Analytics keys read from the server's snake_case JSON, together with a nested Facebook id and
 * name.
 */
package com.norneno.data.dto.settings

import com.google.gson.annotations.SerializedName

class AnalyticsSettings {
    @SerializedName("google_key")
    var googleKey: String? = null
    @SerializedName("apps_flyer_key")
    var appsFlyerKey: String? = null
    @SerializedName("yandex_key")
    var yandexKey: String? = null
    var facebook: Facebook? = null

    class Facebook {
        var id: String? = null
        var name: String? = null
    }
}
