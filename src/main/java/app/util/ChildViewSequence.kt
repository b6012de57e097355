/*
 * Lazily yields the direct children of a ViewGroup, or nothing for any other view.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import java.util.ConcurrentModificationException

/**
 * Iterates through children of the [view], if it is ViewGroup, otherwise returns empty sequence.
 */
internal class ChildViewSequence(private val view: View) : Sequence<View> {
    override fun iterator(): Iterator<View> =
        if (view is ViewGroup) ChildViewIterator(view)
        else emptyList<View>().iterator()

    private class ChildViewIterator(private val parent: ViewGroup) : Iterator<View> {
        private var index: Int = 0
        // This count is recorded when the iterator is created, and hasNext and next throw
        // ConcurrentModificationException once the parent's count differs, so adding or removing
        // children mid-iteration fails.
        private val childCount: Int = parent.childCount

        override fun hasNext(): Boolean {
            checkChildCount()
            return index < childCount
        }

        override fun next(): View {
            if (!hasNext()) throw NoSuchElementException()
            return parent.getChildAt(index++)
        }

        private fun checkChildCount() {
            if (childCount != parent.childCount) throw ConcurrentModificationException()
        }
    }
}
