package com.norneno.data.dto.specialOffers

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.delivery.TimePeriod
import com.norneno.data.dto.foods.CategoryFood

/**
 * A special offer. Its [ids] name the items and categories that trigger it (condition) and those
 * it gives (action). The online checks (reuse, birthday, first purchase) fill [onlineOfferError].
 */
class SpecialOffer {
    var id: String = ""
    var name: String? = null
    var description: String? = null
    @SerializedName("automatic")
    var isAutomatic: Boolean = false
    /**
     * Defaults to true; setting it to false is enough to make isNeedToApiCheck true.
     */
    var reuse: Boolean = true
    @SerializedName("use_only_birthday")
    var useOnlyBirthday: Boolean = false
    @SerializedName("first_purchase_enabled")
    var firstPurchaseEnabled: Boolean = false
    var ids: Ids? = null
    @SerializedName("need_authorization")
    var needAuthorization: Boolean = false
    @SerializedName("date_start")
    var dateStart: String? = null
    @SerializedName("date_end")
    var dateEnd: String? = null
    /** Week days it works, Monday 1 to Sunday 7; none means every day. */
    var days: List<Int>? = null
    @SerializedName("time_period")
    var timePeriod: TimePeriod? = null
    /**
     * Both default to true when the server omits them.
     */
    var delivery: Boolean = true
    var pickup: Boolean = true
    @SerializedName("min_sum")
    var minSum: Double = 0.0
    @SerializedName("work_with_bonuses")
    var workWithBonuses: Boolean = true
    @SerializedName("promo_code")
    var promoCode: String? = null
    /**
     * Gson skips transient fields, so they return to these defaults after every parse.
     */
    @Transient
    var apiChecked: Boolean = false
    @Transient
    var onlineOfferError: SpecialOfferError? = null

    /** An offer with a rule only the server can check. */
    val isNeedToApiCheck: Boolean
        get() = !reuse || useOnlyBirthday || firstPurchaseEnabled

    /**
     * Clears what the online check set, so the offer is checked again.
     */
    fun clearOnlineParameters() {
        apiChecked = false
        onlineOfferError = null
    }

    class Ids {
        var condition: Items? = null
        var action: Items? = null
    }

    class Items {
        /**
         * Item ids are Int and category ids String, as the server sends them, while
         * CategoryFood.id is an Int.
         */
        var items: List<Int>? = null
        var categories: List<String>? = null
        /**
         * Both are transient and start null; Gson never reads them.
         */
        @Transient
        var itemsCart: List<CartItem>? = null
        @Transient
        var categoriesFood: List<CategoryFood>? = null
    }
}
