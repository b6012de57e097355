/*
 * Shows a toast with a string resource on the fragment's context.
 */
package app.util

import android.widget.Toast
import ui.base.BaseFragment

fun BaseFragment.showToast(resId: Int, duration: Int) {
    Toast.makeText(requireContext(), resId, duration).show()
}
