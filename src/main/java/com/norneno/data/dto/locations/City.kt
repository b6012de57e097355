/*
 * A city with its phone, delivery districts and pickup points, which Gson reads from
 * pickup_addresses.
 */
package com.norneno.data.dto.locations

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.pickup.PickupAddress

class City {
    var id: Int = 0
    var name: String? = null
    var phone: String? = null
    var districts: List<District>? = null
    @SerializedName("pickup_addresses")
    var pickupAddresses: List<PickupAddress>? = null
}
