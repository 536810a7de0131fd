/*
 * Base RecyclerView view holder that keeps its progress bar in step with the bar's own progress
 * events. Subclasses supply the bar. rebind() clears any earlier subscription and subscribes anew,
 * while resetProgressBar() clears the subscription, stops refreshing and hides the bar. Because of
 * this, the shared CompositeDisposable holds at most one live subscription.
 */
package pl.wp.qualano.viper.search.adapter.viewholder.result

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import pl.wp.qualano.util.handleError
import pl.wp.qualano.util.hide
import pl.wp.qualano.util.show
import pl.wp.qualano.util.subscribeSafely
import pl.wp.qualano.widget.progressbar.AutoRefreshingProgressBar
import pl.wp.qualano.widget.progressbar.ProgressEvent

abstract class BaseProgressBarViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val disposables = CompositeDisposable()

    abstract val progressBar: AutoRefreshingProgressBar

    private fun subscribeForProgressBarEvents(): Disposable {
        return progressBar.progressEvents
                .subscribeSafely(
                        {
                            // Hidden and completed events both hide the bar, and each update
                            // passes its progress on to the bar.
                            when (it) {
                                is ProgressEvent.ProgressHidden -> progressBar.hide()
                                is ProgressEvent.ProgressUpdate -> progressBar.updateProgress(it.progress, true)
                                is ProgressEvent.ProgressCompleted -> progressBar.hide()
                            }
                        },
                        { it.handleError(itemView.context) }
                )
                .addTo(disposables)
    }

    open fun rebind() {
        // Drop the previous subscription before listening again
        disposables.clear()

        subscribeForProgressBarEvents()
    }

    fun resetProgressBar() {
        // Clearing first stops events that could otherwise update the bar after it is hidden.
        disposables.clear()
        progressBar.stopRefreshing()
        progressBar.hide()
    }
}
