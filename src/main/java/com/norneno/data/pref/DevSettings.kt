/*
 * Plain mutable holder of optional settings; every field starts null, so each reader has to handle
 * a missing value.
 */
package com.norneno.data.pref

import com.norneno.data.dto.ActivityField

class DevSettings {
    var imageRatio: String? = null
    var horizontalCategories: Boolean? = null
    var showTitlesBottomMenu: Boolean? = null
    var boldTextIconsBottomMenu: Boolean? = null
    var boldTextIconsSideMenu: Boolean? = null
    var offersInMenu: Boolean? = null
    var offersTitles: Boolean? = null
    var itemsInTwoColumns: Boolean? = null
    var template: String? = null
    /**
     * Colors and maxRowDescription are kept as raw strings, and nothing here checks their format.
     */
    var accentColor: String? = null
    var sideMenuBackgroundColor: String? = null
    var sideMenuColor: String? = null
    var maxRowDescription: String? = null
    var activityField: ActivityField? = null
}
