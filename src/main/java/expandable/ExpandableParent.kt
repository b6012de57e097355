package expandable

/**
 * A node of the menu tree that holds children (a category of foods).
 */
interface ExpandableParent<G, P, C> {
    val isCustom: Boolean

    /**
     * Nullable: callers must check for null as well as for empty.
     */
    val childList: List<ExpandableChild<*, *, *>>?

    fun getUniqueParameter(): Int
}
