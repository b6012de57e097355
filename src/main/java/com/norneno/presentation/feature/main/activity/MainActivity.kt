/*
 * Hosts every screen in one FrameLayout container. onCreate plugs a FragmentStackNavigator into
 * the app router, opens the menu as the root only on a fresh start, wires the location callbacks
 * and handles a launching shortcut. onDestroy clears the static instance and the router's
 * navigator only while this activity is still the registered one.
 */
package com.norneno.presentation.feature.main.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.analytics.events.SessionState
import app.analytics.events.ShortcutEvents
import app.geolocation.NavigationDialogs
import app.navigation.FragmentDestinations
import app.navigation.FragmentStackNavigator
import base.BaseActivity
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.pref.LocationPref
import com.norneno.domain.App
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.managers.TimeManager
import ru.NorneNo.MskTemaki.R

/**
 * The app's one activity: it hosts the screens the router opens, starts on the menu, opens the
 * section of an app shortcut, and opens the location screen when the locations say the client
 * must choose.
 */
class MainActivity : BaseActivity() {
    private lateinit var navigator: FragmentStackNavigator

    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.main_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = this
        setContentView(FrameLayout(this).apply { id = R.id.main_container })
        navigator = FragmentStackNavigator(this, R.id.main_container)
        App.instance.router.setNavigator(navigator)
        // After recreation the fragment manager restores the screens itself, so the menu root is
        // set only when savedInstanceState is null.
        if (savedInstanceState == null) App.instance.router.newRootScreen(FragmentDestinations.menuScreen())
        registerLocationListeners()
        // This handles a shortcut that launched the activity, and later shortcuts arrive through
        // onNewIntent.
        handleShortcut(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleShortcut(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes only to the router, and super is not called, so the default activity back
        // handling never runs.
        App.instance.router.back()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recreated activity can register itself before the old one is destroyed. Clearing only
        // when the instance is still this keeps the new activity's navigator.
        if (instance === this) {
            instance = null
            App.instance.router.setNavigator(null)
        }
    }

    private fun registerLocationListeners() {
        val locations = App.instance.updateDataService
        locations.setOnLocationsChecked { App.instance.router.navigateTo(FragmentDestinations.locationScreen(), false) }
        locations.setOnCityChanged { TimeManager.updateTime() }
        locations.setOnAddressChanged {
            // Branch data reloads under BRANCH_KEY whenever the address changes.
            App.instance.appComponent.branchUseCase().updateBranchData(ErrorLoadCallback(), BRANCH_KEY)
        }
        locations.setOnLocationsLoaded { locations.requestStatisticUpdate() }
    }

    private fun handleShortcut(intent: Intent?) {
        // Only intents flagged as shortcuts get past this point. A missing flag or an unknown type
        // name ends the handling here.
        if (intent?.getBooleanExtra(EXTRA_IS_SHORT_CUT, false) != true) return
        val type = intent.getStringExtra(EXTRA_TYPE_ITEM)?.let { name -> MenuTypeItem.values().find { it.name == name } } ?: return
        // Removing the flag stops the same intent from being handled again when the activity is
        // recreated and onCreate passes it in once more.
        intent.removeExtra(EXTRA_IS_SHORT_CUT)
        ShortcutEvents.sendShortcutClick(type.name)
        val router = App.instance.router
        // MENU resets the stack to the menu, while SALE and ORDER_HISTORY open on top of it. PHONE
        // shows a call dialog only when the chosen city has a phone, and any other type does
        // nothing.
        when (type) {
            MenuTypeItem.MENU -> router.newRootScreen(FragmentDestinations.menuScreen())
            MenuTypeItem.SALE -> router.navigateTo(FragmentDestinations.salesScreen(), false)
            MenuTypeItem.ORDER_HISTORY -> router.navigateTo(FragmentDestinations.orderHistoryScreen(), false)
            MenuTypeItem.PHONE -> LocationPref.city?.phone?.let { phone ->
                SessionState.INSTANCE.trackCall(false)
                NavigationDialogs.showCallDialog(this, phone)
            }
            else -> Unit
        }
    }

    companion object {
        const val EXTRA_TYPE_ITEM = "EXTRA_TYPE_ITEM"
        const val EXTRA_IS_SHORT_CUT = "EXTRA_IS_SHORT_CUT"
        private const val BRANCH_KEY = "MainActivity"

        private var instance: MainActivity? = null

        fun getInstance(): MainActivity? = instance
    }
}
