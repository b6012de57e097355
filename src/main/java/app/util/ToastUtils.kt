package app.util

import android.widget.Toast
import app.ui.BaseFragment2

fun BaseFragment2.showToast(resId: Int, duration: Int) {
    // requireContext throws if the fragment is not attached.
    Toast.makeText(requireContext(), resId, duration).show()
}
