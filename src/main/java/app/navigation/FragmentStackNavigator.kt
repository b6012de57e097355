/*
 * Drives fragment navigation in the activity's container and keeps the inherited backStack list in
 * step with the FragmentManager's own back stack. runCommands first settles pending transactions,
 * rebuilds backStack from the manager's entry names, runs each command and then flushes
 * FSResultHandler results. openScreen commits one transaction that adds or replaces the screen
 * and, when asked, records a NavigationEntry both in the transaction and in backStack.
 * navigateBack pops both stacks together and, after an ADD entry, calls onStart and onResume on
 * the activity's current fragment.
 */
package app.navigation

import android.os.Handler
import android.os.Looper
import app.util.hideKeyboard
import com.crashlytics.CrashlyticsManager
import com.norneno.presentation.base.navigation.FSResultHandler
import com.norneno.presentation.feature.main.activity.MainActivity
import ru.NorneNo.MskTemaki.R
import app.navigation.NavigationEntry.NavigationAction

internal class FragmentStackNavigator(
    activity: MainActivity,
    containerId: Int,
) : BaseNavigator(activity, containerId) {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun navigateBack() {
        // Read before removal, so the popped entry's action can still be checked below; null only
        // when backStack is empty.
        val entry = backStack.lastOrNull()

        if (backStack.isEmpty()) {
            finishNavigation()
            return
        }

        // Popping after state is saved would throw from the FragmentManager, so the back action is
        // dropped and both stacks stay unchanged.
        if (fragmentManager.isStateSaved) {
            return
        }

        fragmentManager.popBackStack()
        // Both stacks are popped together so they keep the same length.
        backStack.removeAt(backStack.lastIndex)

        if (entry?.action == NavigationAction.ADD) {
            // The pop runs synchronously here so currentFragment already refers to the fragment
            // now on top before it is started and resumed by hand.
            fragmentManager.executePendingTransactions()

            (activity as? MainActivity)?.currentFragment?.apply {
                onStart()
                onResume()
            }
        }
    }

    override fun openScreen(
        screen: Screen,
        type: NavigationAction,
        addToBackStack: Boolean,
    ) {
        // Reuses a fragment already holding the screen's tag, so opening the same screen again
        // moves it instead of creating a second instance.
        val screenFrag = fragmentManager.findFragmentByTag(screen.tag)
            ?: screen.createFragment(fragmentFactory)

        val transaction = fragmentManager.beginTransaction()
            .setReorderingAllowed(true)

        // An already added fragment is taken out and brought back to the resumed state before it is shown again
        if (screenFrag.isAdded) {
            transaction.remove(screenFrag)
            screenFrag.onStart()
            screenFrag.onResume()
        }

        // Read before the add or replace is queued, so it is the fragment shown right now.
        val currentTopFragment = fragmentManager.findFragmentById(containerId)
        attachFragment(transaction, currentTopFragment, screenFrag)

        when (type) {
            NavigationAction.REPLACE -> {
                transaction.replace(containerId, screenFrag, screen.tag)
            }

            NavigationAction.ADD -> {
                // Only AnimatedScreen fragments get the slides; the last two animations play when
                // this entry is popped.
                if (screenFrag is AnimatedScreen) {
                    transaction.setCustomAnimations(
                        R.anim.slide_in_right, R.anim.slide_out_left,
                        R.anim.slide_in_left, R.anim.slide_out_right,
                    )
                }
                transaction.add(containerId, screenFrag, screen.tag)
            }
            else -> Unit
        }

        if (addToBackStack) {
            // The entry's toString() becomes the transaction name that runCommands later reads
            // back through NavigationEntry.fromTag.
            val navigationEntry = NavigationEntry(screen.tag, type)
            transaction.addToBackStack(navigationEntry.toString())
            backStack.add(navigationEntry)
        }

        // Unlike navigateBack, opening still goes through after state is saved.
        transaction.commitAllowingStateLoss()
    }

    override fun runCommands(commands: Array<out NavigationCommand>) {
        activity.currentFocus?.hideKeyboard()
        try {
            // Flushed first so the backStack rebuilt below matches what the manager really holds.
            fragmentManager.executePendingTransactions()
        } catch (ignore: Exception) {
            CrashlyticsManager.logThrowable(ignore)
            // On failure nothing runs now; the whole batch is posted to the main thread and tried
            // again from the start.
            mainHandler.post { runCommands(commands) } // retry the same commands later
            return
        }

        // Replaced by one entry per named manager entry, in order; entries with a null name are
        // skipped.
        backStack.clear()
        (0 until fragmentManager.backStackEntryCount).forEach { index ->
            fragmentManager.getBackStackEntryAt(index).name?.let {
                backStack.add(NavigationEntry.fromTag(it))
            }
        }

        commands.forEach {
            try {
                executeCommand(it)
            } catch (ex: RuntimeException) {
                // A RuntimeException from one command goes to handleCommandError and the remaining
                // commands still run.
                handleCommandError(it, ex)
            }
        }
        // Results are flushed only after every command in the batch has been tried.
        FSResultHandler.flushResults()
    }

    /**
     * Returns backStack itself, so it changes as navigation proceeds.
     */
    val rootBackStack: List<NavigationEntry>
        get() = backStack

}
