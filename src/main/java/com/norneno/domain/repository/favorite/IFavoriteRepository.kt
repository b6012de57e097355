package com.norneno.domain.repository.favorite

interface IFavoriteRepository {
    /** Ids of the client's favourite foods. */
    fun getFavorites(): List<Int>
}
