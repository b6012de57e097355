/*
 * Checks opening hours: parsing of TimePeriod strings, whether WorkManager treats ordering as open
 * for the chosen city, the pickup minimum sum and preparation time, and the preorder periods of a
 * day. Tests set LocationPref and SettingsPref directly and the managers read them from there, so
 * each test's setup decides the outcome. The week helper gives each of the seven days the same
 * single period string.
 */
package app

import com.norneno.data.dto.delivery.TimePeriod
import com.norneno.data.dto.delivery.WorkTime
import com.norneno.data.dto.delivery.WorkTimeDay
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.pickup.PickupAddress
import com.norneno.data.dto.pickup.PickupSettings
import com.norneno.data.dto.settings.PreOrderSettings
import com.norneno.data.dto.settings.RegionalSettings
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.App
import com.norneno.domain.managers.PickupDeliveryManager
import com.norneno.domain.managers.PickupManager
import com.norneno.domain.managers.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class HoursTest : AppTest() {

    /**
     * Seven identical days with one period each: "-" marks a day off, and "00:00 - 23:59" is open
     * nearly all day.
     */
    private fun week(period: String) = WorkTime().apply { days = List(7) { WorkTimeDay(arrayListOf(TimePeriod(period))) } }

    @Test
    fun timePeriodsReadTheirBoundsAndDaysOff() {
        val period = TimePeriod("10:30 - 22:00")
        // begin is in milliseconds from midnight: (10 × 60 + 30) × 60 000 = 37 800 000 for 10:30.
        assertEquals((10 * 60 + 30) * 60_000L, period.begin)
        assertEquals("22:00", period.endString)
        assertTrue(TimePeriod("-").isDayOff())
        val at = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 30) }
        assertTrue(period.isCurrentTimeBetweenTimePeriod(at, true))
        assertFalse(period.isCurrentTimeBetweenTimePeriod(at, false))
    }

    @Test
    fun orderingIsOpenOnlyWhileABranchWorksOrPreordersAreTaken() {
        LocationPref.city = City().apply { districts = listOf(District().apply { id = 1; workTime = week("00:00 - 23:59") }) }
        // isWorking and checkWork agree here. checkWork also takes a Context, and when closed it
        // shows a dialog with the closed message.
        assertTrue(WorkManager.isWorking())
        assertTrue(WorkManager.checkWork(App.instance))

        LocationPref.city = City().apply { districts = listOf(District().apply { id = 1; workTime = week("-") }) }
        assertFalse(WorkManager.isWorking())
        assertFalse(WorkManager.checkWork(App.instance))
        assertTrue(dialogTexts().contains("We are closed now. Orders are not taken."))

        // When preorders are accepted in "any" mode, a closed branch still counts as working, but
        // a preorder becomes required.
        SettingsPref.regionalSettings = RegionalSettings().apply { preOrderSettings = PreOrderSettings().apply { mode = "any" } }
        assertTrue(WorkManager.isWorking())
        assertTrue(WorkManager.isPreOrderRequired())
    }

    @Test
    fun pickupMinimumSumAndPreparationTime() {
        val settings = PickupSettings().apply {
            minOrderAmount = 300.0
            preparationTime = 20
            isOtherPreparationTimeEnabled = true
            otherPreparationTime = 40
            otherPreparationTimePeriods = listOf(TimePeriod("00:00 - 23:59"))
        }
        LocationPref.pickup = PickupAddress().apply { id = 7; this.settings = settings; workTime = week("00:00 - 23:59") }
        // The other preparation time, 40, replaces the base 20 because its period covers the
        // current time. minimumTimeLocal follows it.
        assertEquals(300.0, PickupManager.getMinSum(), 1e-9)
        assertEquals(40, PickupManager.getPreparationTime())
        assertEquals(40, PickupDeliveryManager.minimumTimeLocal())

        SettingsPref.regionalSettings = RegionalSettings().apply {
            preOrderSettings = PreOrderSettings().apply {
                timeLimits = PreOrderSettings.TimeLimits().apply { pickupLimit = PreOrderSettings.Limit().apply { minimumMinutes = 90 } }
            }
        }
        // minimumTimeGlobal comes from the regional pickup limit for preorders, not from the
        // branch settings.
        assertEquals(90, PickupDeliveryManager.minimumTimeGlobal())
    }

    @Test
    fun preorderPeriodsOfADayStartAfterThePreparationTime() {
        LocationPref.pickup = PickupAddress().apply {
            id = 7
            settings = PickupSettings().apply { preparationTime = 30 }
            workTime = week("10:00 - 22:00")
        }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        // Tomorrow's period is expected to start at opening time plus preparation, 10:00 + 30 min
        // = 10:30, with the closing time unchanged.
        assertEquals("10:30 - 22:00", PickupDeliveryManager.getTimeWork(tomorrow).periods.single().period)
    }
}
