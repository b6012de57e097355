package com.norneno.data.ws.response

import com.google.gson.annotations.SerializedName
import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Label
import com.norneno.data.dto.settings.RegionalSettings
import com.norneno.data.dto.specialOffers.SpecialOffer
import mapper.FoodMenuMapper

/**
 * The menu of a branch: categories and items, modifier groups, labels, special offers and the
 * regional settings. [menuFood] is the menu tree built from it.
 */
class BranchDataResponse : BaseResponse<BranchDataResponse.Data>() {
    /**
     * These lists sit at the top level of the answer, beside data.
     */
    var modifiers: List<CategoryModifiers>? = null
    var labels: List<Label>? = null
    @SerializedName("special_offers")
    var specialOffers: List<SpecialOffer>? = null
    @SerializedName("regional_settings")
    var regionalSettings: RegionalSettings? = null
    /**
     * Transient, so the stored copy leaves the built tree out and a cached answer comes back
     * without it.
     */
    @Transient
    var menuFood: FoodMenuMapper.FoodMenuInfo? = null

    val categories: List<CategoryFood>?
        get() = data?.categoryFoods

    /** The items; without [withPublished], the unpublished ones too. */
    fun getItems(withPublished: Boolean = true): List<Food>? =
        data?.items?.let { items -> if (withPublished) items.filter { it.isPublished } else items }

    class Data {
        @SerializedName("categories")
        var categoryFoods: List<CategoryFood>? = null
        var items: List<Food>? = null
    }
}
