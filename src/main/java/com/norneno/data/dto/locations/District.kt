/*
 * A delivery district: a branch with an id, a name and map polygons.
 */
package com.norneno.data.dto.locations

import com.norneno.data.dto.BaseBranch

class District : BaseBranch() {
    var id: Int = 0
    var name: String? = null
    var polygons: Polygons? = null
}
