package com.norneno.data.pref

import com.norneno.data.dto.BaseBranch
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.locations.District
import com.norneno.data.dto.locations.PhoneFormat
import com.norneno.data.dto.pickup.PickupAddress
import com.norneno.data.dto.pickup.PickupSettings
import java.math.RoundingMode

/**
 * The chosen country, city, and delivery district or pickup point, with the money and phone
 * settings of the country. Choosing a pickup point means pickup; otherwise orders are delivered.
 */
object LocationPref : Prefs() {

    /**
     * The file name is the package name plus this, so renaming it makes the stored choices
     * unreadable.
     */
    override fun sharedPrefName() = "location_pref"

    var country: Country? by jsonValue(KEY_COUNTRY, Country::class.java)

    var city: City? by jsonValue(KEY_CITY, City::class.java)

    var district: District? by jsonValue(KEY_DISTRICT, District::class.java)

    var pickup: PickupAddress? by jsonValue(KEY_PICKUP, PickupAddress::class.java)

    /**
     * Stored as an array because Gson can read an array class back with its element type, but not
     * a List.
     */
    private var countries: Array<Country>? by jsonValue(KEY_COUNTRIES, Array<Country>::class.java)

    private var phoneFormats: Array<PhoneFormat>? by jsonValue(KEY_PHONE_FORMATS, Array<PhoneFormat>::class.java)

    /**
     * Pickup is chosen just by having a pickup point, so clearing [pickup] switches back to
     * delivery.
     */
    val isPickup: Boolean
        get() = pickup != null

    val isDelivery: Boolean
        get() = !isPickup

    /**
     * Empty when no country is chosen yet.
     */
    val currency: String
        get() = country?.currency ?: ""

    /** "p" stands for the number and "c" for the currency: "p c" gives "100 RUB". */
    val costFormat: String
        get() = country?.costFormat ?: "p c"

    /**
     * Two decimal places when no country is chosen.
     */
    val roundPrecision: Int
        get() = country?.roundPrecision ?: 2

    /**
     * Always half-up, whatever the country: 2.345 at precision 2 becomes 2.35.
     */
    val roundMode: RoundingMode
        get() = RoundingMode.HALF_UP

    val bonusCurrency: String
        get() = country?.bonusCurrency ?: ""

    val bonusesRound: Int
        get() = country?.bonusesRound ?: 0

    val phoneFormatId: String?
        get() = country?.phoneFormatId

    /**
     * False both without a country and when the country leaves the flag unset.
     */
    val isEnablePhoneMask: Boolean
        get() = country?.isEnablePhoneMask == true

    /** The branch that serves the order: the pickup point's, or the district's. */
    fun baseBranch(): BaseBranch? = if (isPickup) pickup else district

    fun getZone(): String? = country?.zone

    fun setCountries(countries: List<Country>) {
        this.countries = countries.toTypedArray()
    }

    /**
     * A copy as a list; null, not empty, when no formats are stored.
     */
    fun getPhoneFormats(): List<PhoneFormat>? = phoneFormats?.toList()

    fun setPhoneFormats(formats: List<PhoneFormat>?) {
        // Null removes the stored formats.
        phoneFormats = formats?.toTypedArray()
    }

    fun getPickupAddresses(): List<PickupAddress>? = city?.pickupAddresses

    fun getPickupInfo(): PickupSettings? = pickup?.settings

    /** Whether the chosen district is still one of the chosen city's. */
    fun checkIsDistrictActual(): Boolean {
        // No district chosen counts as not actual; unlike the pickup check, a stale district is
        // left in place.
        val id = district?.id ?: return false
        return city?.districts?.any { it.id == id } == true
    }

    /** Drops the chosen pickup point when the chosen city no longer has it. */
    fun checkIsPickupActual(): Boolean {
        // Without a pickup point this returns false and changes nothing.
        val id = pickup?.id ?: return false
        val actual = getPickupAddresses()?.any { it.id == id } == true
        // Also happens when no city is chosen, since there are then no pickup addresses;
        // [isPickup] turns false and orders go to delivery.
        if (!actual) pickup = null
        return actual
    }
}

/**
 * Each Prefs object has its own file, so these names don't clash with the same ones elsewhere;
 * changing one loses what is stored under it.
 */
private const val KEY_COUNTRY = "KEY_1"
private const val KEY_CITY = "KEY_2"
private const val KEY_DISTRICT = "KEY_3"
private const val KEY_PICKUP = "KEY_4"
private const val KEY_COUNTRIES = "KEY_5"
private const val KEY_PHONE_FORMATS = "KEY_6"
