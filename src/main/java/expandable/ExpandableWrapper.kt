/*
 * Wraps one node of a three-level expandable tree (grandparent, parent or child) so that a list
 * can treat every level the same way. Each constructor records the node's level. The grandparent
 * and parent constructors also wrap the node's sublists right away, so wrapping a grandparent
 * wraps its whole subtree once. getDisplayItems returns the rows shown under a node. matchesItem
 * pairs a wrapper with its counterpart from a newer list by unique parameter, while equals and
 * hashCode compare the full contents.
 */
package expandable

import com.norneno.data.dto.foods.Food
import com.norneno.data.pref.SettingsPref
import expandabletypes.ExpandableState
import expandabletypes.ExpandableType

class ExpandableWrapper {

    /**
     * This is part of equals and hashCode, so changing it changes which wrappers count as equal.
     */
    var state: ExpandableState = ExpandableState.INSIDE

    /**
     * Every constructor assigns this, so it is initialised once construction finishes.
     */
    private lateinit var type: ExpandableType

    private var grandParent: ExpandableGrandParent<*, *, *>? = null

    private var parent: ExpandableParent<*, *, *>? = null

    private var child: ExpandableChild<*, *, *>? = null

    /**
     * Only setExpanded changes this after construction, and it is left out of equals and hashCode.
     */
    private var expanded: Boolean = false

    private var custom: Boolean = false

    private var parentItems: List<ExpandableWrapper>? = null

    private var childItems: List<ExpandableWrapper>? = null

    constructor(grandParent: ExpandableGrandParent<*, *, *>) {
        this.grandParent = grandParent
        this.type = ExpandableType.GRANDPARENT
        this.custom = grandParent.isCustom
        // A null sublist on the node stays null here rather than becoming empty, and
        // getDisplayItems then simply skips it.
        this.parentItems = grandParent.parentList?.map { ExpandableWrapper(it) }?.toList()
        this.childItems = grandParent.childList?.map { ExpandableWrapper(it) }?.toList()
    }

    constructor(parent: ExpandableParent<*, *, *>) {
        this.parent = parent
        this.type = ExpandableType.PARENT
        this.custom = parent.isCustom
        this.expanded = false
        this.childItems = parent.childList?.map { ExpandableWrapper(it) }?.toList()
    }

    /**
     * Children have no sublists, so getDisplayItems returns null for them.
     */
    constructor(child: ExpandableChild<*, *, *>) {
        this.child = child
        this.type = ExpandableType.CHILD
        this.expanded = false
    }

    fun getExpandableType(): ExpandableType =
        type

    fun isCustom() =
        custom

    fun isExpanded() =
        expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * Each constructor sets exactly one of the three references, so the first non-null one found
     * supplies the value.
     */
    fun getUniqueParameter(): Int {
        grandParent?.let { return it.getUniqueParameter() }
        parent?.let { return it.getUniqueParameter() }
        child?.let { return it.getUniqueParameter() }
        return 0
    }

    fun getDisplayItems(): MutableList<ExpandableWrapper>? {
        when (type) {
            ExpandableType.GRANDPARENT -> {
                val result = mutableListOf<ExpandableWrapper>()
                // With the setting on, child rows come first. For parents [A, B] and children [x],
                // that gives [x, A, B], and [A, B, x] otherwise.
                if (SettingsPref.isHorizontalCategories()) {
                    childItems?.let { result.addAll(it) }
                    parentItems?.let { result.addAll(it) }
                } else {
                    parentItems?.let { result.addAll(it) }
                    childItems?.let { result.addAll(it) }
                }
                return result
            }
            ExpandableType.PARENT -> {
                // toMutableList returns a new list, so callers can edit the result without
                // touching childItems.
                return childItems?.toMutableList()
            }
            else -> {
                return null
            }
        }
    }

    fun matchesItem(newItem: ExpandableWrapper, useIndex: Boolean): Boolean {
        // The level check runs first, so a parent and a child that share a unique parameter never
        // match.
        if (type != newItem.getExpandableType()) {
            return false
        }
        when (type) {
            ExpandableType.GRANDPARENT -> {
                return grandParent?.getUniqueParameter() == newItem.getGrandParent()?.getUniqueParameter()
            }
            ExpandableType.PARENT -> {
                return parent?.getUniqueParameter() == newItem.getParent()?.getUniqueParameter()
            }
            ExpandableType.CHILD -> {
                // Same food: carry the chosen parameter over to the new item, or reset it
                if (child?.getUniqueParameter() == newItem.getChild()?.getUniqueParameter()) {
                    // Both branches assume the child is a Food and throw a ClassCastException
                    // otherwise. With useIndex, the old wrapper's position is reset, not the new
                    // one's.
                    if (!useIndex) {
                        (newItem.getChild() as Food).chosenParameterPosition = (child as Food).chosenParameterPosition
                    } else {
                        (child as Food).chosenParameterPosition = 0
                    }
                }
                // The carry-over or reset above has already happened by the time this same
                // comparison returns true.
                return child?.getUniqueParameter() == newItem.getChild()?.getUniqueParameter()
            }
            else -> {
                return false
            }
        }
    }

    fun getParent(): ExpandableParent<*, *, *>? =
        parent

    fun getChild(): ExpandableChild<*, *, *>? =
        child

    fun getGrandParent(): ExpandableGrandParent<*, *, *>? =
        grandParent

    /**
     * expanded and custom are ignored here, so two wrappers that differ only in expansion count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ExpandableWrapper

        if (grandParent != other.grandParent) return false
        if (parent != other.parent) return false
        if (child != other.child) return false
        if (type != other.type) return false
        if (state != other.state) return false
        if (parentItems != other.parentItems) return false
        if (childItems != other.childItems) return false

        return true
    }

    /**
     * This hashes the same fields equals compares, so equal wrappers hash alike. Including the
     * sublists means a grandparent's hash covers its whole subtree.
     */
    override fun hashCode(): Int {
        var result = grandParent?.hashCode() ?: 0
        result = 31 * result + (parent?.hashCode() ?: 0)
        result = 31 * result + (child?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + (parentItems?.hashCode() ?: 0)
        result = 31 * result + (childItems?.hashCode() ?: 0)
        return result
    }
}
