/*
 * Runs the payment steps of an order: sending a Google Pay token for processing, polling a
 * transaction's status with delayed retries, and showing the resulting dialogs. Listeners are kept
 * per caller key and looked up again on each answer, so most answers for a detached key reach
 * nobody. Dialogs go through the current MainActivity instance and are skipped when there is none.
 * The success text is chosen from message settings, payment state and whether the chosen delivery
 * or pickup mode is open.
 */
package com.norneno.domain.useCase

import android.os.Handler
import android.os.Looper
import app.analytics.events.OrderEvents
import com.google.gson.JsonObject
import dialogs.cross
import dialogs.okButton
import dialogs.positiveButton
import app.util.localized
import app.util.showAlertDialog
import app.util.showDialog
import app.util.showTextDialog
import app.util.showTitledDialog
import com.norneno.data.dto.message.MessageSettings
import com.norneno.data.dto.payment.D3S
import com.norneno.data.pref.LocationPref
import com.norneno.data.ws.response.SendWebOrderResponse
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.command.CheckTransactionCommand
import com.norneno.domain.command.SendWebOrderCommand
import com.norneno.domain.controller.IController
import com.norneno.domain.exception.NoInternetException
import com.norneno.domain.managers.WorkManager
import com.norneno.presentation.feature.main.activity.MainActivity
import ru.NorneNo.MskTemaki.R

/**
 * Wait in milliseconds before each transaction re-check after a failed check.
 */
private const val DELAY_CHECK_TRANSACTION = 5000L

/**
 * With the counter starting at 0 and failing only above this value, a check gets the first try
 * plus three delayed retries before giving up.
 */
private const val MAX_TRY_CHECK_TRANSACTION_COUNT = 3

class PayUseCase(private val norneNoController: IController) {
    /**
     * One counter for the whole instance, shared by every key.
     */
    private var checkTransactionTryCount = 0

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Per-key handlers that hold the pending delayed re-check, so detach can cancel it for one
     * key.
     */
    private val handlerMap = mutableMapOf<String, Handler>()

    internal val callbacks = mutableMapOf<String, Listener>()

    interface Listener {
        fun showProgress()
        fun hideProgress()
        fun resultGP(isSuccess: Boolean, orderId: String)
        fun result(isSuccess: Boolean)
        fun d3s(d3S: D3S)
        fun recheck()
    }

    /**
     * Read fresh on every use; null means dialogs are not shown.
     */
    private val context: MainActivity?
        get() = MainActivity.getInstance()

    fun sendOrderRequestGP(key: String, orderId: String?, gpToken: String?, listener: PayUseCase.Listener) {
        // A missing order id or token shows an error dialog and returns before any listener is
        // stored or progress shown.
        if (orderId == null || gpToken == null) {
            context?.let {
                showDialog(it, R.string.error_google_pay) { okButton { } }
            }
            return
        }

        callbacks[key] = listener

        callbacks[key]?.showProgress()
        val jb = JsonObject()
        jb.addProperty("encrypted_data", gpToken)
        jb.addProperty("order_id", orderId)

        OrderEvents.trackPayGooglePay()

        norneNoController.execute(
                SendWebOrderCommand("processing", jb),
                ErrorLoadCallback<SendWebOrderResponse>().apply {
                    // Only a NoInternetException offers a resend; every error hides progress and
                    // reports failure. The resend reuses the listener found under the key at click
                    // time, so nothing is resent after detach.
                    setOnError { e ->
                        if(e is NoInternetException) {
                            OrderEvents.trackOrderFailure()
                            showResendDialog {
                                OrderEvents.trackRepeatOrderFromMenu()
                                callbacks[key]?.let {
                                    sendOrderRequestGP(key, orderId, gpToken, it)
                                }
                            }
                        }
                        callbacks[key]?.hideProgress()
                        callbacks[key]?.resultGP(false, orderId)
                    }
                    setOnSuccess { r: SendWebOrderResponse ->
                        callbacks[key]?.hideProgress()
                        // A 3DS challenge takes precedence; otherwise success needs both no error
                        // and a completed flag, and any other answer reports failure and offers a
                        // retry.
                        val d3s = r.get3DS()
                        if (d3s != null) {
                            callbacks[key]?.d3s(d3s)
                        } else if (!r.isError && r.isCompleted) {
                            callbacks[key]?.resultGP(true, orderId)
                        } else {
                            callbacks[key]?.resultGP(false, orderId)
                            showFailPayDialog {
                                OrderEvents.trackRepeatOrderFromMenu()
                                callbacks[key]?.let {
                                    sendOrderRequestGP(key, orderId, gpToken, it)
                                }
                            }
                        }
                    }
                }
        )
    }

    /**
     * поиск транзакции
     * @param orderId String
     * @param clearTryCounts Boolean если очищать пытались еще сколько-то - это для вызова повторной проверки
     */
    fun checkTransactionStatus(key: String, orderId: String, listener: Listener, clearTryCounts: Boolean = true) {
        // Re-registering on each call keeps the listener current for retries; the delayed retry
        // passes clearTryCounts false so attempts keep counting.
        callbacks[key] = listener

        if (clearTryCounts) {
            checkTransactionTryCount = 0
        }

        callbacks[key]?.showProgress()

        val checkTransactionCommand = CheckTransactionCommand(orderId)

        norneNoController.execute(checkTransactionCommand, ErrorLoadCallback<SendWebOrderResponse>().apply {
            setOnError {
                // Example: errors on the first try and on the first two retries raise the count to
                // 1, 2 and 3 and schedule retries; the third retry's error makes it 4 and ends in
                // the failure dialog and result(false).
                checkTransactionTryCount++

                if(checkTransactionTryCount > MAX_TRY_CHECK_TRANSACTION_COUNT) {
                    failCheckTransaction(key, orderId)
                    callbacks[key]?.result(false)
                } else {
                    // через n секунд проверим еще раз
                    getOrCreateHandler(key).removeCallbacksAndMessages(null)
                    // Posted only after that key's handler is emptied, so at most one re-check
                    // waits per key; the retry passes the original listener and keeps the count.
                    getOrCreateHandler(key).postDelayed({
                        checkTransactionStatus(key, orderId, listener, false)
                    }, DELAY_CHECK_TRANSACTION)
                }
            }
            // A completed answer without an error is a found transaction; its message settings feed
            // the success dialog. Any other answer goes the retry path as an error does.
            setOnSuccess { r: SendWebOrderResponse ->
                if (r.isError || !r.isCompleted) return@setOnSuccess onError(Throwable(r.error?.message))
                callbacks[key]?.hideProgress()

                callbacks[key]?.result(true)

                handler.removeCallbacksAndMessages(null)

                // показыаем сам успешный диконутый диалог
                showSuccessDialog(true, r.getMessageSettings())
            }
        })
    }

    /**
     * Drops the key's listener and cancels its pending delayed re-check.
     */
    fun detach(key: String) {
        callbacks.remove(key)
        handlerMap.remove(key)?.removeCallbacksAndMessages(null)
    }

    /**
     * Hides progress and offers a manual re-check; choosing it calls recheck on the key's listener
     * and restarts polling with the attempt count reset.
     */
    private fun failCheckTransaction(key: String, orderId: String) {
        callbacks[key]?.hideProgress()
        context?.let {
            showDialog(it, R.string.error_not_find_transaction) {
                positiveButton(R.string.payment_check_transaction_again) {
                    callbacks[key]?.let{ callback ->
                        callback.recheck()
                        checkTransactionStatus(key, orderId, callback)
                    }
                }
                cross { }
            }
        }
    }

    fun showFailPayDialog(action: () -> Unit) {
        context?.let {
            showAlertDialog(it, R.string.error_pay_order, false) { positiveButton(R.string.general_repeat) { action() }; cross { } }
        }
    }

    fun showResendDialog(action: () -> Unit) {
        context?.let {
            showTextDialog(it, R.string.personal_info_order_resend.localized, false) { positiveButton(R.string.general_repeat) { action() }; cross {} }
        }
    }

    fun showSentFailDialog() {
        context?.let {
            showAlertDialog(it, R.string.personal_info_order_not_sent, false) { okButton {} }
        }
    }

    fun showSuccessDialog(isPaidSuccess: Boolean, messageSettings: MessageSettings?) {
        // permanentClient suppresses the operator-contact wording; otherwise that wording is used
        // when payment did not succeed or when it was a successful prepaid order.
        val autosave = messageSettings?.permanentClient ?: false
        val prepaymentOder = (messageSettings?.prepaymentOrder ?: false) && isPaidSuccess
        val contactWithYou = if(autosave) false else if(!isPaidSuccess) true else if(isPaidSuccess && (prepaymentOder)) true else false
        // Open means the mode the user chose is currently working: delivery for delivery, pickup
        // for pickup.
        val isDeliveryOpen = (WorkManager.isDeliveryOpen() && LocationPref.isDelivery) || (WorkManager.isPickupAddressesOpen() && LocationPref.isPickup)
        var message = ""
        // Four cases by prepaid and open; in each a non-empty custom text from the settings
        // replaces the built message. Example: prepaid, closed, no custom text gives the
        // paid-success line plus either the we-will-contact-when-open line or the sent line.
        if (prepaymentOder && (!isDeliveryOpen)){
            val prepaymentAndNotWork = messageSettings?.customTexts?.prepaymentAndNotWork
            if (prepaymentAndNotWork.isNullOrEmpty()){
                message += R.string.your_order_paid_success.localized + " "
                message += if (contactWithYou) R.string.when_we_open_we_contact_with_you.localized else R.string.your_order_successfully_sent.localized
            }else{
                message += prepaymentAndNotWork
            }
        }else if (prepaymentOder && (isDeliveryOpen)){
            val prepaymentAndWork = messageSettings?.customTexts?.prepaymentAndWork
            if(prepaymentAndWork.isNullOrEmpty()){
                message += R.string.your_order_paid_success.localized + " "
                // The operator-contact text is formatted with the settings' minutes, 10 when
                // absent.
                message += if(contactWithYou) String.format(R.string.operator_contact_with_you_in_several_minuts.localized, messageSettings?.minutes ?: 10) else R.string.your_order_successfully_sent.localized
            }else{
                message += prepaymentAndWork
            }
        }else{
            // For an order that is not a successful prepayment only the open state picks the text;
            // the paid-success line is never added here.
            if (!isDeliveryOpen){
                val notWork = messageSettings?.customTexts?.notWork
                message += if(notWork.isNullOrEmpty()){
                    if (contactWithYou) R.string.when_we_open_we_contact_with_you.localized else R.string.your_order_successfully_sent.localized
                }else{
                    notWork
                }
            }else if (isDeliveryOpen){
                val work = messageSettings?.customTexts?.work
                message += if(work.isNullOrEmpty()){
                    if(contactWithYou) String.format(R.string.operator_contact_with_you_in_several_minuts.localized, messageSettings?.minutes ?: 10) else R.string.your_order_successfully_sent.localized
                }else{
                    work
                }
            }
        }


        // The purchase event is tracked even when no activity is available to show the dialog.
        OrderEvents.trackPurchaseSuccess()
        context?.let {
            showTitledDialog(it, R.string.thanks.localized, message, false) { okButton {} }
        }
    }

    /**
     * Lazily creates one main-looper handler per key and keeps it until detach removes it.
     */
    private fun getOrCreateHandler(key: String): Handler {
        var h = handlerMap[key]

        if(h != null) {
            return h
        } else {
            h = Handler(Looper.getMainLooper())
            handlerMap[key] = h

            return h
        }
    }
}
