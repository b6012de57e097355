/*
 * Lets a BaseFragment listen for or publish a keyed result through FSResultHandler, passing the
 * fragment along with each listener.
 */
package app.navigation

import com.norneno.presentation.base.navigation.FSResultHandler
import ui.base.BaseFragment

fun BaseFragment.setFragmentResultListener(key: String, listener: ResultListener) {
    FSResultHandler.listen(key, this, listener)
}

fun BaseFragment.setFragmentResult(key: String, data: Any) {
    FSResultHandler.publish(key, data)
}
