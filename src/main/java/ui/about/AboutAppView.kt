/*
 * Stacks a progress bar, a list of document names and a reload button. showProgress and
 * hideProgress switch the bar, and showDocuments refills the list. The reload button is hidden
 * while a load runs and shown whenever the list is found empty.
 */
package ui.about

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.norneno.data.ws.response.DocumentsResponse
import com.norneno.domain.background.callback.LoadProgress

/**
 * The about-app screen: the app's documents, a progress while they load, and a reload button
 * when there are none.
 */
class AboutAppView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), LoadProgress {
    private val progressView = ProgressBar(context)
    private val documentsView = LinearLayout(context).apply { orientation = VERTICAL }
    private val reloadButton = Button(context).apply { setText(ru.NorneNo.MskTemaki.R.string.general_reload) }

    init {
        orientation = VERTICAL
        // Both stay hidden until a load starts or ends empty.
        progressView.visibility = GONE
        reloadButton.visibility = GONE
        addView(progressView)
        addView(documentsView)
        addView(reloadButton)
    }

    fun showDocuments(response: DocumentsResponse) {
        documentsView.removeAllViews()
        // A null document list counts as empty, and each row's tag holds its document's url.
        response.data.orEmpty().forEach { document ->
            documentsView.addView(TextView(context).apply {
                text = document.name.orEmpty()
                tag = document.url
            })
        }
        // Shown even while the progress bar is visible, if the list came back empty.
        reloadButton.visibility = if (documentsView.childCount == 0) VISIBLE else GONE
    }

    fun setOnReload(reload: () -> Unit) {
        // Each call replaces the previous listener.
        reloadButton.setOnClickListener { reload() }
    }

    override fun showProgress() {
        progressView.visibility = VISIBLE
        reloadButton.visibility = GONE
    }

    /** A load that ended without documents leaves the reload button. */
    override fun hideProgress() {
        progressView.visibility = GONE
        // A load that filled the list leaves the button as showDocuments set it.
        if (documentsView.childCount == 0) reloadButton.visibility = VISIBLE
    }
}
