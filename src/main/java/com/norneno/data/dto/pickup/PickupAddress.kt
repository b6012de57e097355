/*
 * A pickup point: a branch with an address, a phone, a map position and its own pickup settings.
 */
package com.norneno.data.dto.pickup

import com.norneno.data.dto.BaseBranch
import com.norneno.data.dto.geolocation.GeoCoordinates

class PickupAddress : BaseBranch() {
    var id: Int = 0
    var name: String? = null
    var address: String? = null
    var phone: String? = null
    var coordinates: GeoCoordinates? = null
    var settings: PickupSettings? = null
}
