package com.norneno.data.dto.foods

/**
 * Proteins, fats, carbohydrates and calories of a food, as texts.
 */
class Macros {
    var proteins: String? = null
    var fats: String? = null
    var carbohydrates: String? = null
    var calories: String? = null

    /**
     * Replaces all four at once; a null argument clears that value.
     */
    fun setParams(proteins: String?, fats: String?, carbohydrates: String?, calories: String?) {
        this.proteins = proteins
        this.fats = fats
        this.carbohydrates = carbohydrates
        this.calories = calories
    }
}
