package com.norneno.data.dto.foods

import com.google.gson.annotations.SerializedName

/**
 * A menu category; [parentId] places it under another category.
 */
class CategoryFood {
    var id: Int = 0
    var name: String = ""
    var image: String? = null
    @SerializedName("parent_id")
    var parentId: Int? = null
    var index: Int = 0
    /**
     * Gson skips it, so it starts empty after every parse.
     */
    @Transient
    var foods: ArrayList<Food> = ArrayList()
}
