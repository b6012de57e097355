/*
 * Single in-memory holder for the latest branch data response, which is replaced, dropped, or has
 * its special offers' online parameters reset.
 */
package com.norneno.domain.cache

import com.norneno.data.ws.response.BranchDataResponse

object BranchDataCache {

    private var branchDataResponse: BranchDataResponse? = null

    val branchData: BranchDataResponse?
        get() = branchDataResponse

    fun updateBranchData(branchDataResponse: BranchDataResponse) {
        this.branchDataResponse = branchDataResponse
    }

    fun clear() {
        branchDataResponse = null
    }

    /**
     * Does nothing when no response or no offer list is held; it changes the held offers in place,
     * so branchData readers see the reset.
     */
    fun clearSpecialOffersOnlineChecks() {
        branchDataResponse
                ?.specialOffers?.forEach { it.clearOnlineParameters() }
    }

}
