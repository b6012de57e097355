/*
 * Fetches the branch data with a timestamp and, unless the result is an error, prepares its foods
 * for use. A fresh response gets its categories and foods numbered by position, its labels
 * attached to foods, its regional settings saved, Google Pay moved to the front of its payments,
 * and its special offers mapped. A cached response instead re-runs only the food preparation on
 * the data held in BranchDataCache, if any, and the response itself is returned as it came.
 */
package com.norneno.domain.command

import android.util.SparseArray
import network.ApiResponseHandler
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Label
import com.norneno.data.pref.SettingsPref
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.domain.cache.BranchDataCache
import com.norneno.domain.exception.EmptyFoodException
import com.norneno.domain.useCase.BranchUseCase
import com.google.gson.JsonObject

class GetBranchDataCommand : AbsCommand<BranchDataResponse>(BranchDataResponse::class.java) {

    override fun getCacheKey(): String {
        // Id and key are joined with no separator, so branch id 1 with key "23" and id 12 with key
        // "3" both give "getBranchId_123".
        return "getBranchId_" + getBranchId() + getBranchKey()
    }

    override fun execute(): BranchDataResponse {
        val jsonObject = JsonObject().apply { addProperty("timestamp", timestampValue) }
        val branchData = ApiResponseHandler.handleApiResponse(api.getBranch(jsonObject).execute(), BranchDataResponse::class.java)
        // Error responses return before any processing, so they never reach the EmptyFoodException
        // check.
        if (branchData.isError) {
            return branchData
        }
        if (branchData.isCache) {
            // Cached response: only the locally stored branch data is processed
            BranchDataCache.branchData?.let { processFoodResponse(it) }
        } else {
            processFoodResponse(branchData)
            sortPayments(branchData)
            BranchUseCase.mapSpecialOffersItems(branchData, branchData.specialOffers)
        }
        return branchData
    }

    private fun processFoodResponse(branchData: BranchDataResponse) {
        branchData.data?.categoryFoods?.forEachIndexed { index, categoryFood -> categoryFood.index = index }
        // Categories are already numbered when this throws; only a null item list throws, and an
        // empty list passes.
        val items = branchData.getItems() ?: throw EmptyFoodException()
        items.forEachIndexed { index, food -> food.index = index }
        updateLabels(branchData.labels, items)
        // The stored regional settings are replaced even when this response holds null.
        SettingsPref.regionalSettings = branchData.regionalSettings
    }

    // Moves the Google Pay payment method to the top of the list
    private fun sortPayments(branchData: BranchDataResponse) {
        // Edits a copy and writes it back only when Google Pay is present. Every Google Pay entry
        // is removed and only the first is re-added, so [Card, GPay1, Cash, GPay2] becomes [GPay1,
        // Card, Cash].
        branchData.regionalSettings?.payments?.toMutableList()?.apply {
            if (none { it.isGooglePay }) {
                return
            }
            val googlePayElement = firstOrNull { it.isGooglePay } ?: return
            removeAll { it.isGooglePay }
            add(0, googlePayElement)
            branchData.regionalSettings?.payments = this
        }

    }

    private fun updateLabels(labels: List<Label>?, foods: List<Food>) {
        // With no labels, each food keeps its current labels instead of being cleared.
        labels ?: return
        val labelMap = SparseArray<Label>()
        labels.forEach { labelMap.put(it.id, it) }

        foods.forEach {
            // Clearing first keeps labels from doubling when the same data is processed again.
            it.labels.clear()
            // Ids with no matching label are skipped.
            it.labelsId?.forEach { id ->
                labelMap.get(id.toInt())?.let { label -> it.labels.add(label) }
            }
        }
    }
}
