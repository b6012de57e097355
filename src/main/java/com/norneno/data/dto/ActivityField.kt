package com.norneno.data.dto

/**
 * The kind of business the app serves; it picks the titles and icons of the menu.
 */
enum class ActivityField {
    FOOD_AND_DRINK,
    FLOWERS,
    /**
     * Any business that is neither food and drink nor flowers.
     */
    OTHER
}
