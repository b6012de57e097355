package com.norneno.domain.repository.favorite

import com.norneno.data.pref.UserPref

/**
 * The favourites kept with the signed-in client.
 */
class FavoriteRepositoryImpl : IFavoriteRepository {
    /**
     * Read from UserPref on every call, so the list follows the current client.
     */
    override fun getFavorites(): List<Int> = UserPref.favorites
}
