/*
 * Persists the basket cache as JSON in its own preference file, and ignores writes until a read
 * has happened.
 */
package com.norneno.data.pref

import com.norneno.domain.Basket
import com.norneno.domain.BasketCache

object BasketPref : Prefs() {

    private var isPossibleRefresh = false

    override fun sharedPrefName() = "basket_pref"

    override fun clear() {
        super.clear()
        setBasketItems(null)
    }

    fun getBasketItems(): BasketCache? {
        isPossibleRefresh = true
        return try {
            getJsonObject(KEY_BASKET, BasketCache::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun setBasketItems(basket: Basket?) {
        // Before any getBasketItems call this returns early, and that includes the call made from
        // clear.
        if (!isPossibleRefresh) return
        saveString(KEY_BASKET, createJsonString(basket?.basketCache))
    }
}

private const val KEY_BASKET = "KEY_1"
