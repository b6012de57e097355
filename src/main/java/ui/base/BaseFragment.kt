package ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.getRouter
import com.google.gson.Gson
import com.norneno.domain.App
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.cache.NorneNoCacheManager
import com.norneno.domain.controller.IController
import com.norneno.domain.controller.NorneNoController
import com.norneno.domain.di.component.AppComponent
import com.norneno.presentation.base.view.toolbar.FSToolbar

/**
 * The base of the app's screens: a controller that runs the screen's commands (detached with
 * the screen), its dependencies, its toolbar, and its arguments kept in the Bundle. Without a view
 * of its own, a screen shows a toolbar with its name.
 */
abstract class BaseFragment : Fragment() {
    lateinit var controller: IController
        private set

    open fun injectDependencies(appComponent: AppComponent) = Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each attach creates a new controller, and onDestroy detaches it.
        controller = NorneNoController(context, null, NorneNoAsyncManager(NorneNoCacheManager(context), null), null, null)
        // Called after controller is set, so overrides can already use it.
        injectDependencies(App.instance.appComponent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        FSToolbar(inflater.context).also { setToolbar(it) }

    /** Shows the screen's name on [toolbar]; a click on it goes back. */
    fun setToolbar(toolbar: FSToolbar?) {
        toolbar ?: return
        // A title that is already set is kept. Otherwise BasketFragment, for example, shows
        // "Basket".
        if (toolbar.title.isEmpty()) toolbar.title = javaClass.simpleName.removeSuffix("Fragment")
        // Replaces any click listener the toolbar already had.
        toolbar.setOnClickListener { getRouter().back() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A fragment destroyed before it was attached never set controller, so calling detach
        // there would throw.
        if (::controller.isInitialized) controller.detach()
    }

    /** Reads the argument [key] kept by [withArguments]. */
    protected fun <T> argument(key: String, cls: Class<T>): T? =
        arguments?.getString(key)?.let { gson.fromJson(it, cls) }

    companion object {
        /**
         * One Gson instance, shared by all screens, writes and reads arguments.
         */
        private val gson = Gson()

        /** Keeps [args] in [fragment]'s Bundle, each as JSON. */
        fun <F : Fragment> withArguments(fragment: F, vararg args: Pair<String, Any?>): F = fragment.apply {
            // Replaces any earlier Bundle. Each value becomes JSON text: "orderId" to "42" stores
            // "\"42\"", and a null value stores null.
            arguments = Bundle().apply { args.forEach { (key, value) -> putString(key, value?.let { gson.toJson(it) }) } }
        }
    }
}
