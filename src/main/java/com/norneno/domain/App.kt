/*
 * Sets the static instance, builds the graph and has it fill the two lateinit managers, then
 * starts the launch work in a fixed order. Everything runs in onCreate, so the graph, the router
 * and instance exist before any other component of the app is created.
 */
package com.norneno.domain

import analytics.tracker.AnalyticsTracker
import android.app.Application
import app.geolocation.ShortcutHelper
import app.navigation.Router
import app.session.LocationsManager
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.di.component.AppGraph
import com.norneno.domain.googlepay.GooglePayManager
import com.norneno.domain.managers.ChangeVersionAppManager
import com.norneno.domain.managers.TimeManager
import firebase.init.FirebaseInitializer

/**
 * The application: builds the dependency graph, injects itself, and starts what runs at launch
 * (Firebase, analytics, shortcuts, authorization, locations, version check, server time, Google
 * Pay check).
 */
class App : Application() {
    lateinit var changeVersionManager: ChangeVersionAppManager

    lateinit var updateDataService: LocationsManager

    lateinit var appComponent: AppComponent
        private set

    val router = Router()

    override fun onCreate() {
        super.onCreate()
        // Set before the graph is built, so commands started below can reach App.instance from
        // their worker threads.
        instance = this
        appComponent = AppGraph(this)
        // Fills changeVersionManager and updateDataService; it must come before they are used
        // below, since reading an unset lateinit throws.
        appComponent.inject(this)

        FirebaseInitializer.initialize(this)
        AnalyticsTracker.getInstance().init(this)
        ShortcutHelper.createShortcuts(this)
        appComponent.authorizationManager().authorize()
        updateDataService.requestLocationsUpdate()
        changeVersionManager.check()
        TimeManager.updateTime()
        GooglePayManager.checkIsGooglePayEnabled(this)
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
