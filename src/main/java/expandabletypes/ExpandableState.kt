package expandabletypes

/**
 * Where an item of the menu tree stands: inside its parent, or shown at the top level.
 */
enum class ExpandableState {
    /**
     * INSIDE keeps the item under its parent; OUTSIDE lifts it to the top level.
     */
    INSIDE,
    OUTSIDE
}
