package com.norneno.domain.managers

import com.norneno.data.dto.pickup.PickupSettings
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.utility.DateUtils
import com.norneno.domain.utility.NorneNoCalendar
import com.norneno.domain.utility.TimeUtils

object PickupManager {

    /**
     * Возвращает true, если сейчас действует дополнительная минимальная сумма заказа для самовывоза
     */
    private fun checkExtraSum(): Boolean {
        // With no selected restaurant there is no extra sum, and getMinSum then returns 0.0.
        val pickup = getPickupInfo() ?: return false
        // если не включена дополнительная минимальная сумма
        if (pickup.isOtherMinimumOrderAmountEnabled != true) {
            return false
        }
        val weekDay = DateUtils.getConvertToRussianWeekDays(NorneNoCalendar.getInstance())
        // если сегодня не входит  в период
        if (pickup.otherMinOrderAmountDays?.contains(weekDay) != true) {
            return false
        }
        // если текущее время входит в один из периодов
        if (TimeUtils.containsCurrentTimeInPeriods(pickup.otherMinimumOrderAmountPeriods.orEmpty())) {
            return true
        }
        return false
    }

    /**
     * Проверка что время заказа в дополнительной период
     */
    private fun checkExtraTimePickup(pickupInfo: PickupSettings) : Boolean {
        val periodsOtherTime = pickupInfo.otherPreparationTimePeriods
        // The other preparation time applies only when explicitly enabled with true; null counts
        // as disabled.
        return if (pickupInfo.isOtherPreparationTimeEnabled == true) {
            TimeUtils.containsCurrentTimeInPeriods(periodsOtherTime)
        } else {
            false
        }
    }

    /**
     * Возвращает инфу о выбранном ресторане
     */
    private fun getPickupInfo() = LocationPref.getPickupInfo()

    /**
     * Возвращает минимальную сумму заказа для локации выбранной в самовывозе
     */
    fun getMinSum(): Double {
        val withOtherTime = checkExtraSum()
        val pickup = getPickupInfo()
        // In the extra-sum window a missing otherMinOrderAmount gives 0.0 and does not fall back
        // to minOrderAmount.
        return if (withOtherTime) {
            pickup?.otherMinOrderAmount
        } else {
            pickup?.minOrderAmount
        } ?: 0.0
    }

    /**
     * Возвращает минимальное время предзаказа для самовывоза в минутах
     */
    fun getMinimumMinutes() = SettingsPref.regionalSettings?.preOrderSettings?.timeLimits?.pickupLimit?.minimumMinutes

    /**
     * Возвращает время подготовки еды по самовывозу согласно  ресторана
     */
    fun getPreparationTime() : Int {
        // With no selected restaurant the preparation time is 0 minutes.
        val pickup = getPickupInfo() ?: return 0
        return when {
            checkExtraTimePickup(pickup) -> pickup.otherPreparationTime
            else -> pickup.preparationTime
        }
    }
}
