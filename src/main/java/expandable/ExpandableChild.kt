package expandable

/**
 * A leaf of the menu tree (a food). The type parameters name the grandparent, parent and child
 * types of the tree it belongs to.
 */
interface ExpandableChild<G, P, C> {
    /** The id that tells this item apart from the others of its level. */
    fun getUniqueParameter(): Int
}
