package app.navigation

import app.navigation.NavigationEntry.NavigationAction

/**
 * What the router asks the navigator to do.
 */
sealed class NavigationCommand {
    class Open(val screen: Screen, val action: NavigationAction, val addToBackStack: Boolean) : NavigationCommand()

    /**
     * A singleton, so it is matched by equality rather than by type.
     */
    object Back : NavigationCommand()
}
