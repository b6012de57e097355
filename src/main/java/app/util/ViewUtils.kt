package app.util

import android.view.View
import kotlin.properties.ReadOnlyProperty

object ViewUtils {
    /** The child of [view] with [id], found on first use. */
    fun <T : View> bindView(view: View, id: Int): ReadOnlyProperty<Any?, T> {
        var found: T? = null
        // Looks the view up once and caches it. It throws if no child has that id.
        return ReadOnlyProperty { _, _ -> found ?: view.findViewById<T>(id)!!.also { found = it } }
    }

    /** Sets the height of [view]; -1 fills its parent. */
    fun setHeight(view: View, height: Int) {
        // Without layout params, new ones are made with the width filling the parent.
        view.layoutParams = view.layoutParams?.also { it.height = height }
            ?: android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    /** Listens to focus changes of [view]; with [keepPrevious], the listener set before is told too. */
    fun setOnFocusChanged(view: View, listener: (View, Boolean) -> Unit, keepPrevious: Boolean) {
        val previous = if (keepPrevious) view.onFocusChangeListener else null
        view.setOnFocusChangeListener { v, hasFocus ->
            previous?.onFocusChange(v, hasFocus)
            listener(v, hasFocus)
        }
    }
}
