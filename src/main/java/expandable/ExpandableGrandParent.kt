package expandable

/**
 * A top node of the menu tree that holds parents and children of its own (a category with
 * subcategories).
 */
interface ExpandableGrandParent<G, P, C> {
    val isCustom: Boolean

    /**
     * Nullable: callers must check for null as well as for empty.
     */
    val parentList: List<ExpandableParent<*, *, *>>?

    val childList: List<ExpandableChild<*, *, *>>?

    fun getUniqueParameter(): Int
}
