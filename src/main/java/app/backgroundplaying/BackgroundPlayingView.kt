package app.backgroundplaying

import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import jy.ErrorView

/**
 * The background playing question: allowing turns playing in background on.
 */
interface BackgroundPlayingView : MvpView, ErrorView {
    val positiveEvents: Observable<Unit>
    val negativeEvents: Observable<Unit>
    fun showBackgroundPlayingTurnedOn()
    fun close()
}
