/*
 * Loads branch data per caller key, then runs special-offer checks and application before building
 * the food menu and handing the enriched result back. Each caller's callback is kept in a map
 * under its key and removed on the first error or completed success, so it hears at most once and
 * a detach before the answer silences it. The companion resolves special-offer item and category
 * ids against branch data into cart items and food categories.
 */
package com.norneno.domain.useCase

import com.norneno.data.dto.cart.CartItem
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.FoodParameter
import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.Basket
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.command.GetBranchDataCommand
import com.norneno.domain.controller.IController
import com.norneno.domain.managers.SpecialOfferManager
import com.norneno.domain.managers.menu.MapperCartItemInFood
import com.norneno.domain.repository.favorite.IFavoriteRepository
import mapper.FoodMenuMapper

class BranchUseCase(private val norneNoController: IController,
                    private val specialOfferManager: SpecialOfferManager,
                    private val basket: Basket,
                    private val favoriteRepository: IFavoriteRepository) {

    companion object {

        /**
         * Scans every parameter of every food from getItems(false) and returns the first whose
         * parameterId equals itemId, paired with its food; null when none match or the item list
         * is null.
         */
        private fun findFoodForSpecialOfferItemId(itemId: Int, branchData: BranchDataResponse): Pair<Food, FoodParameter>? {
            return branchData.getItems(false)?.flatMap { food ->
                food.parameters?.mapNotNull { foodParameter ->
                    when (foodParameter.parameterId == itemId) {
                        true -> Pair(food, foodParameter)
                        else -> null
                    }
                } ?: emptyList()
            }?.firstOrNull()
        }

        /**
         * Ids with no matching parameter are dropped: for ids [5, 9] where only 5 matches, one
         * cart item results. Each item is marked free and tagged with the offer's id.
         */
        private fun mapItemsIdToCartItems(idsItems: List<Int>, specialOffer: SpecialOffer, branchData: BranchDataResponse): List<CartItem> {
            return idsItems.mapNotNull { id ->
                findFoodForSpecialOfferItemId(id, branchData)?.let { itemData ->
                    CartItem(itemData.first, itemData.second).apply {
                        isFreeItem = true
                        offerId = specialOffer.id
                    }
                }
            }
        }

        /**
         * Mutates each offer's action and condition in place: item ids become itemsCart and
         * category ids become categoriesFood, matched by id against branchData.categories. Null or
         * empty id lists leave the existing fields untouched.
         */
        fun mapSpecialOffersItems(branchData: BranchDataResponse, specialOffers: List<SpecialOffer>?) {
            if (!specialOffers.isNullOrEmpty()) {

                specialOffers.forEach { specialOffer ->
                    specialOffer.ids?.action?.let { action ->
                        action.items?.takeIf { items -> items.isNotEmpty() }?.let { items ->
                            action.itemsCart = mapItemsIdToCartItems(items, specialOffer, branchData)
                        }

                        // Category ids with no matching branch category are skipped rather than
                        // failing the mapping.
                        action.categories?.takeIf { categories -> categories.isNotEmpty() }?.let { categories ->
                            action.categoriesFood = categories.mapNotNull { category ->
                                branchData.categories?.find { food -> food.id == category.toInt() }
                            }
                        }
                    }

                    specialOffer.ids?.condition?.let { condition ->
                        condition.items?.takeIf { items -> items.isNotEmpty() }?.let { items ->
                            condition.itemsCart = mapItemsIdToCartItems(items, specialOffer, branchData)
                        }

                        condition.categories?.takeIf { categories -> categories.isNotEmpty() }?.let { categories ->
                            condition.categoriesFood = categories.mapNotNull { category ->
                                branchData.categories?.find { food -> food.id == category.toInt() }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pending callbacks by caller key; a second update under the same key replaces the earlier
     * callback, so only the newest one is answered, once.
     */
    private val callbacks = mutableMapOf<String, ErrorLoadCallback<BranchDataResponse>>()

    fun detach(key: String) {
        callbacks.remove(key)

        specialOfferManager.detach(key)
    }

    fun updateBranchData(callback: ErrorLoadCallback<BranchDataResponse>, key: String, loadCache: Boolean = true) {
        val branchDataCommand = GetBranchDataCommand()

        // Progress is shown on the caller's callback and hidden only if that callback is still
        // registered when the answer comes.
        callback.progress?.showProgress()

        val online = ErrorLoadCallback<BranchDataResponse>().apply {
            catchCache = loadCache

            onError = {
                callbacks.remove(key)?.let { callbackForKey ->
                    callbackForKey.onError(it)
                    callbackForKey.progress?.hideProgress()
                }
            }

            // Order matters: the offer cache is validated and the branch cache updated before
            // offers are checked and applied, and the menu is built only after both offer steps
            // call back.
            onSuccess = { branchData ->
                SpecialOfferManager.validateSpecialOffersCache(branchData)
                BranchDataCache.updateBranchData(branchData)

                specialOfferManager.checkAllOffersOnline(key) {
                    specialOfferManager.applyOffers(key) {
                        callbacks.remove(key)?.let { callbackForKey ->
                            val foodMenuInfo = FoodMenuMapper.Mapper.map(branchData, favoriteRepository.getFavorites())
                            MapperCartItemInFood.savingCategories(foodMenuInfo.categories, basket.getItems())
                            branchData.menuFood = foodMenuInfo
                            callbackForKey.onSuccess(branchData)
                            callbackForKey.progress?.hideProgress()
                        }
                    }
                }
            }
        }

        callbacks[key] = callback

        // loadCache is passed both as the wrapper's catchCache flag and to execute.
        norneNoController.execute(branchDataCommand, online, loadCache)
    }
}
