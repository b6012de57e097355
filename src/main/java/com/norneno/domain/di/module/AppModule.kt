/*
 * Builds the executors, a special-offer checker over the given async manager and an authorization
 * manager for the given context, as a new object on every call; it keeps no state.
 */
package com.norneno.domain.di.module

import android.content.Context
import app.geolocation.AppExecutors
import app.session.AuthorizationManager
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.managers.SpecialOfferChecker

class AppModule {
    fun provideExecutors() = AppExecutors()

    fun provideSpecialOfferChecker(norneNoAsyncManager: NorneNoAsyncManager) = SpecialOfferChecker(norneNoAsyncManager)

    fun providerAuthorize(context: Context) = AuthorizationManager(context)
}
