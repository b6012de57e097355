/*
 * Checks a list of special offers against the server and records on each offer the reason it
 * fails, if any. checkSpecialOffers picks the offers that need an API check and are not yet
 * checked. It then runs three server checks in turn through checkMapWithAction: reuse, then
 * birthday, then first purchase. Each check starts only inside the previous one's callback, so the
 * order holds. A shared busy flag and callback queue make overlapping calls wait; runAllCallbacks
 * releases them when the chain ends, and detach drops them.
 */
package com.norneno.domain.managers

import com.norneno.data.dto.Client
import com.norneno.data.dto.specialOffers.SpecialOffer
import com.norneno.data.dto.specialOffers.SpecialOfferError
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.OffersIdsResponse
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.CheckOffersActionCommand

class SpecialOfferChecker(private val asyncManager: NorneNoAsyncManager) {

    /**
     * Clearing the queue here means callers waiting on a running check are never called back.
     */
    fun detach() {
        asyncManager.detach()
        isWorking = false
        callbacks.clear()
    }

    /**
     * Sends one command for all given offers; each id the server answers with a value other than
     * "true" gets offerError on its offer. With no offers it calls back at once and sends no
     * request. On error no offer is changed, but callback still runs, so the chain goes on.
     * Example: ids [1, 2] with answer {1: "true", 2: "false"} marks only offer 2.
     */
    private fun checkMapWithAction(
        action: String,
        offerError: SpecialOfferError,
        offersForMap: List<SpecialOffer>,
        callback: () -> Unit
    ) {
        val offersIds = offersForMap.map { it.id }
        if (offersIds.isEmpty())
            callback.invoke()
        else {
            val cmd = CheckOffersActionCommand(action, offersIds)
            val callbackResponse = BaseLoadCallback<OffersIdsResponse>().apply {
                onError = { callback.invoke() }
                onSuccess = { r ->
                    r.array?.run {
                        if (isNotEmpty()) {
                            forEach { onlineOffer ->
                                // the server answers "true" for offers that pass the check
                                val isEnabled = onlineOffer.value == "true"
                                for (offer in offersForMap) {
                                    if (offer.id == onlineOffer.key) {
                                        if (!isEnabled) {
                                            offer.onlineOfferError = offerError
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                    callback.invoke()
                }
            }
            asyncManager.loadData(cmd, callbackResponse)
        }
    }

    /**
     * The queue is copied and cleared and the flag reset before invoking, so a queued retry that
     * re-enters checkSpecialOffers starts a fresh run instead of joining the list being drained.
     */
    private fun runAllCallbacks() {
        val temp = ArrayList(callbacks)
        callbacks.clear()
        isWorking = false
        temp.forEach {
            it.invoke()
        }
    }

    fun checkSpecialOffers(offers: List<SpecialOffer>, globalCallback: (() -> Unit)?) {
        if (offers.isEmpty())
            globalCallback?.invoke()
        else {
            // Only a caller that finds no run in progress starts work; a later caller is queued as
            // a retry of the same call, made once the current chain ends.
            if (!isWorking) {
                isWorking = true
                globalCallback?.let { callbacks.add(it) }
            } else {
                callbacks.add { checkSpecialOffers(offers, globalCallback) }
                return
            }
            // Offers that need no API check are set to NONE here; offers already checked keep
            // their earlier result and are not sent again.
            val needApiToCheckOffers = offers.filter {
                if (it.isNeedToApiCheck) {
                    if (!it.apiChecked) {
                        return@filter true
                    }
                } else {
                    it.onlineOfferError = SpecialOfferError.NONE
                }
                false
            }
            if (needApiToCheckOffers.isEmpty()) {
                runAllCallbacks()
            } else {
                // Only offers whose reuse flag is false go to the reuse check.
                val forReuseMap = needApiToCheckOffers.filter { !it.reuse }
                checkMapWithAction(
                    "check_reuse",
                    SpecialOfferError.PROMO_REUSE,
                    forReuseMap
                ) {
                    // A birthday offer fails locally, with no request, when the stored client has
                    // no birth date or there is no session id; only the rest are sent to the
                    // server.
                    val forBirthday = needApiToCheckOffers.filter { it.useOnlyBirthday }
                        .filter {
                            val client: Client? = UserPref.client
                            val hasGoodBirthDate = !client?.dateOfBirth.isNullOrEmpty()
                            if (hasGoodBirthDate && !UserPref.sessionId.isNullOrEmpty()) {
                                true
                            } else {
                                it.onlineOfferError = SpecialOfferError.BIRTHDAY
                                false
                            }
                        }
                    checkMapWithAction(
                        "check_birthday",
                        SpecialOfferError.BIRTHDAY,
                        forBirthday
                    ) {
                        val forFirstPurchase =
                            needApiToCheckOffers.filter { it.firstPurchaseEnabled }
                        checkMapWithAction(
                            "check_first_purchase",
                            SpecialOfferError.FIRST_PURCHASE,
                            forFirstPurchase
                        ) {
                            // Offers that no step marked end with NONE, and apiChecked keeps them
                            // out of later runs.
                            needApiToCheckOffers.forEach { offer ->
                                val userError = offer.onlineOfferError ?: SpecialOfferError.NONE
                                offer.apiChecked = true
                                offer.onlineOfferError = userError
                            }
                            runAllCallbacks()
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These live in the companion object, so every instance shares one queue and one busy
         * flag. A call made while any check is running is queued and checks its offers when that
         * run finishes.
         */
        var callbacks: ArrayList<(() -> Unit)> = ArrayList()
        var isWorking: Boolean = false
    }
}
