package mvp

/**
 * A view of a screen.
 */
interface BaseView
