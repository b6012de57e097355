package com.norneno.data.dto.locations

/**
 * A country's phone format: its code and a mask such as "+7 ([000]) [000]-[00]-[00]".
 */
class PhoneFormat {
    var id: String? = null
    var code: String? = null
    var mask: String? = null
    var regex: String? = null
}
