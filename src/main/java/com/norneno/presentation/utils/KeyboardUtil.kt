package com.norneno.presentation.utils

import android.view.MotionEvent
import androidx.fragment.app.Fragment
import app.util.hideKeyboard

/**
 * Hides the keyboard when the fragment's view is touched outside an input.
 */
class KeyboardUtil(fragment: Fragment) {
    init {
        // Needs the fragment's view, so this must be created once the view exists; before that
        // nothing is attached.
        fragment.view?.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) fragment.activity?.currentFocus?.hideKeyboard()
            view.performClick()
            // Returning false leaves the touch to the other handlers.
            false
        }
    }
}
