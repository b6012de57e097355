/*
 * Decides whether the user may place an order now. It combines the regional settings, the delivery
 * mode chosen in LocationPref, and the open state that DeliveryManager reports. checkWork is the
 * entry point: it runs the checks in a fixed order and shows a dialog for the first one that
 * fails. Pre-order settings can keep ordering possible while delivery or the pickup point is
 * closed.
 */
package com.norneno.domain.managers

import android.content.Context
import dialogs.okButton
import app.util.isNullOrEmpty
import app.util.showDefaultDialog
import app.util.showErrorDialog
import com.norneno.data.dto.settings.PreOrderSettings
import com.norneno.data.dto.settings.isAlways
import com.norneno.data.dto.settings.isEnable
import com.norneno.data.dto.settings.isOnlyWork
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import ru.NorneNo.MskTemaki.R

object WorkManager {

    /**
     * Read again on every access, so it tracks the current regional settings. It can be null, and
     * isEnable, isAlways and isOnlyWork are called on it as it is.
     */
    val preOrderSettings: PreOrderSettings?
        get() = SettingsPref.regionalSettings?.preOrderSettings

    /**
     * Проверить доступность заказов
     * @return true/false
     */
    fun checkWork(context: Context): Boolean {
        // The order is: general availability, then closure for the chosen mode, then whether a
        // pickup address exists.
        if (!isWorking()) {
            context.showDefaultDialog()
            return false
        }

        // Computed once and used by both mode checks.
        val isPreOrderRequired = isPreOrderRequired()
        // A closed pickup point is accepted when a pre-order is required, for example pickup
        // closed and pre-orders enabled without isOnlyWork.
        if (LocationPref.isPickup && !isPickupAddressesOpen() && !isPreOrderRequired) {
            context.showErrorDialog(R.string.error_shop_pickup_closed) {
                okButton { }
            }
            return false
        }

        if (LocationPref.isDelivery && !isDeliveryOpen() && !isPreOrderRequired) {
            context.showErrorDialog(R.string.error_shop_delivery_closed) {
                okButton { }
            }
            return false
        }

        // Runs even when pickup is open, so an empty address list still blocks the order.
        if (LocationPref.isPickup && LocationPref.getPickupAddresses().isNullOrEmpty()) {
            context.showErrorDialog(R.string.personal_info_not_pickup_address) {
                okButton { }
            }
            return false
        }
        return true
    }

    /**
     * Открыта ли доставка
     */
    fun isDeliveryOpen(): Boolean {
        return DeliveryManager.isDistrictWork()
    }

    /**
     * Открыта ли точка самовывоза
     */
    fun isPickupAddressesOpen(): Boolean {
        return DeliveryManager.isPickupWork()
    }

    /**
     * Доступна ли только доставка
     * @return true/false
     */
    fun isOnlyDeliveryWork(): Boolean {
        return isDeliveryOpen() && !isPickupAddressesOpen()
    }

    /**
     * Доступен ли только самовывоз
     * @return true/false
     */
    fun isOnlyPickupWork(): Boolean {
        return isPickupAddressesOpen() && !isDeliveryOpen()
    }

    /**
     * Требуется ли предзаказ
     * @return true/false
     */
    fun isPreOrderRequired() = if (LocationPref.isPickup) isPickupPreOrderRequired() else isDistrictPreOrderRequired()

    /**
     * Активен ли заказ сейчас
     * @return true/false
     */
    fun isWorking(isPickup: Boolean? = null): Boolean {
        // The block flag overrides everything. Missing settings count as not blocked.
        val accessBlockApp = SettingsPref.regionalSettings?.info?.options?.isBlockApp == true
        // A null isPickup lets either mode count, true counts only pickup, and false counts only
        // delivery. Example: isPickup=true, delivery open, pickup closed, pre-orders disabled
        // gives false. The pre-order branch ignores isPickup.
        return !accessBlockApp && (isDeliveryOpen() && isPickup != true
                || isPickupAddressesOpen() && isPickup != false
                || preOrderSettings.isEnable() && !preOrderSettings.isOnlyWork())
    }

    /**
     * Требуется ли предзаказ при доставке
     * @return true/false
     */
    private fun isDistrictPreOrderRequired(): Boolean {
        // Required when delivery is open and pre-orders are enabled with isAlways, or when
        // delivery is closed and pre-orders are enabled without isOnlyWork.
        return (isDeliveryOpen() && preOrderSettings.isEnable() && preOrderSettings.isAlways())
                || (!isDeliveryOpen() && preOrderSettings.isEnable() && !preOrderSettings.isOnlyWork())
    }

    /**
     * Требуется ли предзаказ при самовывозе
     * @return true/false
     */
    private fun isPickupPreOrderRequired(): Boolean {
        // Same rule as for delivery, but driven by the pickup point's open state.
        return (isPickupAddressesOpen() && preOrderSettings.isEnable() && preOrderSettings.isAlways())
                || (!isPickupAddressesOpen() && preOrderSettings.isEnable() && !preOrderSettings.isOnlyWork())
    }

}
