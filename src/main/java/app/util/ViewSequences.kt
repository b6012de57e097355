package app.util

import android.view.View

/**
 * Iterates through descendants of the [View].
 */
internal fun View.getDescendants(): Sequence<View> = ViewSequence(this)

/**
 * Iterates through children of the [View].
 * In case if [View] is not [ViewGroup] the sequence is empty.
 */
internal fun View.getChildren(): Sequence<View> = ChildViewSequence(this)
