/*
 * A fragment with no view of its own: onCreateView returns null, and injectDependencies hands the
 * fragment to the app component's inject.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.base.BaseFragment
import com.norneno.domain.di.component.AppComponent

class InjectableFragment : BaseFragment() {

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        return null
    }

    companion object
}
