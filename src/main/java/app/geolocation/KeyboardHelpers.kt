package app.geolocation

import app.base.BaseFragment2
import com.norneno.presentation.utils.KeyboardUtil

fun BaseFragment2.attachKeyboardUtil() {
    // The helper is created and not kept; any effect comes from its constructor.
    KeyboardUtil(this)
}
