/*
 * Finds a stored phone format by id and returns its mask or its regex, but only while phone
 * masking is enabled or the caller forces it. Otherwise, or for an unknown id, it returns null.
 */
package com.norneno.domain.utility

import com.norneno.data.pref.LocationPref

object PhoneFormatUtils {

    private fun getFormatFromPref(id: String?) = LocationPref.getPhoneFormats()?.find { it.id == id }

    fun getPhoneFormatById(force: Boolean = false, id: String?): String? {
        return if (LocationPref.isEnablePhoneMask || force) {
            val phoneMask = getFormatFromPref(id)?.mask
            // Each '?' placeholder in the mask becomes a non-breaking space.
            phoneMask?.replace('?', '\u00A0', false)
        } else {
            null
        }
    }

    fun getPhoneRegularById(force: Boolean = false, id: String?): String? {
        return if (LocationPref.isEnablePhoneMask || force) {
            getFormatFromPref(id)?.regex
        } else {
            null
        }
    }
}
