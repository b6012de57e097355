/*
 * The three levels a node of the expandable tree can take.
 */
package expandabletypes

enum class ExpandableType {
    GRANDPARENT,
    PARENT,
    CHILD
}
