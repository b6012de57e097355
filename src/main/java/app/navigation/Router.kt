package app.navigation

import app.navigation.NavigationEntry.NavigationAction

/**
 * Where the app asks to open screens and go back. Commands given while no navigator is set wait
 * for one.
 */
class Router {
    private var navigator: BaseNavigator? = null
    private val pending = ArrayList<NavigationCommand>()

    fun setNavigator(navigator: BaseNavigator?) {
        this.navigator = navigator
        if (navigator != null && pending.isNotEmpty()) {
            // Pending commands are copied and cleared first, so each runs once and in the order
            // given.
            val commands = pending.toTypedArray()
            pending.clear()
            navigator.runCommands(commands)
        }
    }

    /** Opens [screen] on top of the current one, or in its place with [replace]. */
    fun navigateTo(screen: Screen, replace: Boolean) =
        run(NavigationCommand.Open(screen, if (replace) NavigationAction.REPLACE else NavigationAction.ADD, true))

    /** Opens [screen] as the first screen, without a way back. */
    fun newRootScreen(screen: Screen) = run(NavigationCommand.Open(screen, NavigationAction.REPLACE, false))

    fun back() = run(NavigationCommand.Back)

    private fun run(command: NavigationCommand) {
        // Without a navigator commands wait instead of being dropped; setting null again makes
        // later ones wait too.
        navigator?.runCommands(arrayOf(command)) ?: pending.add(command)
    }
}
