/*
 * Shows a screen listing documents fetched through the controller, with a toolbar and a reload
 * action. In onViewCreated the inflated layout is cast to AboutAppView, which serves as the
 * progress indicator and receives the results. The fragment then wires the view's reload hook to
 * loadDocuments and starts the first load. The reference is cleared in onDestroyView, so later
 * callbacks find null and do nothing.
 */
package ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.tracker.ScreenTracker
import dialogs.okButton
import app.util.getTranslatedString
import app.util.showMessageDialog
import com.norneno.data.ws.response.DocumentsResponse
import com.norneno.domain.background.callback.ErrorLoadCallback
import com.norneno.domain.command.GetDocumentsCommand
import com.norneno.domain.di.component.AppComponent
import com.norneno.domain.exception.NoInternetException
import com.norneno.presentation.base.view.toolbar.FSToolbar
import ru.NorneNo.MskTemaki.R
import ui.base.BaseFragment

class AboutAppFragment : BaseFragment() {

    private var view: AboutAppView? = null

    private fun loadDocuments() {
        controller.execute(GetDocumentsCommand(), ErrorLoadCallback<DocumentsResponse>().apply {
            progress = view

            // Only NoInternetException shows a dialog; other errors match no branch and get no
            // response here.
            onError = { throwable ->
                when (throwable) {
                    is NoInternetException -> {
                        this@AboutAppFragment.showMessageDialog(
                            getTranslatedString(R.string.error_loading)
                        ) { okButton {} }
                    }
                }
            }
            // view is read when the result arrives, so a response after onDestroyView is dropped.
            onSuccess = { view?.showDocuments(it) }
        })
    }

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_about_app, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException unless the root of fragment_about_app is an
        // AboutAppView.
        this.view = view as AboutAppView

        this.view?.setOnReload(::loadDocuments)

        setToolbar(view.findViewById<FSToolbar>(R.id.about_app_toolbar))
        loadDocuments()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        this.view = null
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so returning to this screen is tracked again.
        ScreenTracker.trackScreenOpened(this)
    }

    companion object {
        fun newInstance(): AboutAppFragment = AboutAppFragment()
    }
}
