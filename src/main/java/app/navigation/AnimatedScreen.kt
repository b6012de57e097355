package app.navigation

/**
 * A screen that slides in when it is added on top of another.
 */
interface AnimatedScreen
