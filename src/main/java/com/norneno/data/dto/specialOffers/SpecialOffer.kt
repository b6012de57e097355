package com.norneno.data.dto.specialOffers

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.cart.CartItem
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
    var reuse: Boolean = true
    @SerializedName("use_only_birthday")
    var useOnlyBirthday: Boolean = false
    @SerializedName("first_purchase_enabled")
    var firstPurchaseEnabled: Boolean = false
    var ids: Ids? = null
    @Transient
    var apiChecked: Boolean = false
    @Transient
    var onlineOfferError: SpecialOfferError? = null

    /** An offer with a rule only the server can check. */
    val isNeedToApiCheck: Boolean
        get() = !reuse || useOnlyBirthday || firstPurchaseEnabled

    fun clearOnlineParameters() {
        apiChecked = false
        onlineOfferError = null
    }

    class Ids {
        var condition: Items? = null
        var action: Items? = null
    }

    class Items {
        var items: List<Int>? = null
        var categories: List<String>? = null
        @Transient
        var itemsCart: List<CartItem>? = null
        @Transient
        var categoriesFood: List<CategoryFood>? = null
    }
}
