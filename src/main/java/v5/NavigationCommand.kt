package v5

import w5.NavigationEntry.NavigationAction
import w5.Screen

/**
 * What the router asks the navigator to do.
 */
sealed class NavigationCommand {
    class Open(val screen: Screen, val action: NavigationAction, val addToBackStack: Boolean) : NavigationCommand()

    object Back : NavigationCommand()
}
