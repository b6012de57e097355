package com.norneno.data.pref

import com.norneno.data.dto.Client
import com.norneno.data.dto.address.Address

/**
 * The signed-in client: the session id, the profile and the chosen delivery address.
 */
object UserPref : Prefs() {

    override fun sharedPrefName() = "user_pref"

    /**
     * Written only through [saveSessionId], where null removes it.
     */
    val sessionId: String?
        get() = getString(KEY_SESSION_ID)

    /**
     * Null until a profile is saved; setting null removes it.
     */
    var client: Client? by jsonValue(KEY_CLIENT, Client::class.java)

    /** The chosen address; an empty one when none is chosen. */
    var userAddress: Address
        get() = getJsonObject(KEY_ADDRESS, Address::class.java) ?: Address()
        set(value) = saveString(KEY_ADDRESS, createJsonString(value))

    /** Ids of the client's favourite foods. */
    var favorites: List<Int>
        get() = getJsonObject(KEY_FAVORITES, Array<Int>::class.java)?.toList().orEmpty()
        set(value) = saveString(KEY_FAVORITES, createJsonString(value))

    fun saveSessionId(sessionId: String?) {
        saveString(KEY_SESSION_ID, sessionId)
    }

    /**
     * After this, [userAddress] returns a new empty Address.
     */
    fun clearUserAddress() {
        saveString(KEY_ADDRESS, null)
    }
}

private const val KEY_SESSION_ID = "KEY_1"
private const val KEY_CLIENT = "KEY_2"
private const val KEY_ADDRESS = "KEY_3"
/**
 * Favourites are written from a List but read as an Array of Int; both are the same JSON array.
 */
private const val KEY_FAVORITES = "KEY_4"
