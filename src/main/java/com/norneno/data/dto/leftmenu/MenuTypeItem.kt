package com.norneno.data.dto.leftmenu

/**
 * The sections of the side menu (and of the app shortcuts).
 */
enum class MenuTypeItem {
    /**
     * Reordering these changes the ordinal() of every later value.
     */
    MENU,
    SALE,
    ORDER_HISTORY,
    PHONE,
    PROFILE,
    BASKET
}
