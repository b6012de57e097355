package app.util

import android.view.View
import android.view.ViewGroup

internal class ViewSequence(private val view: View) : Sequence<View> {
	override fun iterator(): Iterator<View> {
		// The root view itself is never yielded. A view that is not a ViewGroup yields nothing.
		return if (view is ViewGroup) ViewIterator(view) else emptyList<View>().iterator()
	}

	private class ViewIterator(view: View) : Iterator<View> {
		/**
		 * Stack of pending child sequences. The last one pushed is iterated first, giving a
		 * depth-first order.
		 */
		private val inner: MutableList<Sequence<View>> = mutableListOf(view.getChildren())
		private var iterator: Iterator<View> = inner.removeLast().iterator()

		private fun MutableList<Sequence<View>>.removeLast(): Sequence<View> {
			if (isEmpty()) {
				throw NoSuchElementException("List is empty.")
			}
			return removeAt(lastIndex)
		}

		override fun hasNext(): Boolean {
			// While the current level is exhausted, resume the most recently pushed level.
			while (!iterator.hasNext() && CollectionUtils.isNotNullOrEmpty(inner)) {
				iterator = inner.removeLast().iterator()
			}
			return iterator.hasNext()
		}

		override fun next(): View {
			if (!hasNext()) throw NoSuchElementException()
			return iterator.next().also {
				// When a group is yielded its remaining siblings are pushed and its children come
				// next, so they are visited before those siblings.
				if (it is ViewGroup && it.childCount > 0) {
					inner.add(iterator.asSequence())
					iterator = it.getChildren().iterator()
				}
			}
		}
	}
}
