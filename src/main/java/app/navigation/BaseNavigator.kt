package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.crashlytics.CrashlyticsManager
import app.navigation.NavigationEntry.NavigationAction

/**
 * Runs navigation commands on the fragments of [activity]'s container [containerId], keeping the
 * back stack of the screens opened.
 */
abstract class BaseNavigator(val activity: FragmentActivity, val containerId: Int) {
    /**
     * Nothing in this class adds to or reads this list; subclasses keep it.
     */
    protected val backStack = ArrayList<NavigationEntry>()

    protected val fragmentManager: FragmentManager
        get() = activity.supportFragmentManager

    protected val fragmentFactory: FragmentFactory
        get() = fragmentManager.fragmentFactory

    abstract fun navigateBack()

    abstract fun openScreen(screen: Screen, type: NavigationAction, addToBackStack: Boolean)

    open fun runCommands(commands: Array<out NavigationCommand>) {
        // Commands run in the order given, each one finishing before the next.
        commands.forEach { executeCommand(it) }
    }

    protected fun executeCommand(command: NavigationCommand) {
        // Exhaustive over the sealed commands; a new command type must get a branch here.
        when (command) {
            is NavigationCommand.Open -> openScreen(command.screen, command.action, command.addToBackStack)
            NavigationCommand.Back -> navigateBack()
        }
    }

    /**
     * By default the error is only logged to Crashlytics; the command is not retried.
     */
    protected open fun handleCommandError(command: NavigationCommand, error: RuntimeException) {
        CrashlyticsManager.logThrowable(error)
    }

    /** Leaves the screens: back with nothing left to go back to. */
    protected open fun finishNavigation() {
        activity.finish()
    }

    /** Attaches [next] again when it was detached from the container [current] is in. */
    protected fun attachFragment(transaction: FragmentTransaction, current: Fragment?, next: Fragment) {
        // Does nothing when next is already attached or is the current fragment.
        if (next.isDetached && current !== next) transaction.attach(next)
    }
}
