/*
 * Passes one focus change on to several listeners, calling each in list order with the same view
 * and focus state.
 */
package app.util

import android.view.View

/**
 * Цепочка OnFocusChangeListener для нескольких слушателей focus.
 */
class FocusChangeDispatcher : View.OnFocusChangeListener {

    private val listeners = mutableListOf<View.OnFocusChangeListener>()

    fun addListener(listener: View.OnFocusChangeListener, atStart: Boolean) {
        // With atStart the listener runs before all earlier ones.
        if (atStart) listeners.add(0, listener) else listeners.add(listener)
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        for (l in listeners) l.onFocusChange(v, hasFocus)
    }
}
