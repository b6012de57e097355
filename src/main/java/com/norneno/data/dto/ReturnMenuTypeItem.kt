package com.norneno.data.dto

/**
 * Where a flow returns when it ends.
 */
enum class ReturnMenuTypeItem {
    /**
     * MENU, BASKET and PROFILE mirror sections of MenuTypeItem; ORDER has no counterpart there.
     */
    MENU,
    BASKET,
    PROFILE,
    ORDER
}
