/*
 * A fragment extension that creates a KeyboardUtil for the fragment without keeping the instance.
 */
package app.geolocation

import ui.base.BaseFragment
import com.norneno.presentation.utils.KeyboardUtil

fun BaseFragment.attachKeyboardUtil() {
    KeyboardUtil(this)
}
