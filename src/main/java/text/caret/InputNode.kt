/*
 * Base of a parent-linked node tree; subclasses look up children by character, and requireParent
 * fails on a root.
 */
package text.caret

abstract class InputNode(private val parent: InputNode?) {
    abstract fun findChild(ch: Char): ChildNode?

    open fun getChild(): ChildNode? {
        return null
    }

    fun getParent(): InputNode? {
        return parent
    }

    open fun requireParent(): InputNode {
        return parent!!
    }

    abstract override fun toString(): String
}
