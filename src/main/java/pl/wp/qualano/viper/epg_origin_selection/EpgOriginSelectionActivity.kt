/*
 * Screen offering two choices, provider selection or channel selection. It exposes each button's
 * clicks as an Observable for the presenter and sends errors to the shared handler.
 * injectDependencies also loads the background image into the layout's background view, so that
 * view must already exist when it runs.
 */
package pl.wp.qualano.viper.epg_origin_selection

import android.widget.Button
import android.widget.ImageView

import io.reactivex.Observable

import pl.wp.qualano.R
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.logger.statistic.screen.ScreenLogger
import pl.wp.qualano.util.BackgroundImageLoader
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.clickEvents
import pl.wp.qualano.viper._base.BaseQualanoActivity

class EpgOriginSelectionActivity : BaseQualanoActivity<EpgOriginSelectionView>(),
        EpgOriginSelectionView {

    override val statisticEvent: ScreenLogger = ScreenLogger(name = "epgOriginSelection")

    override fun showError(error: Throwable) {
        ErrorHandler.handleInActivity(error, this)
    }

    override fun injectDependencies() {
        DIProvider.instance.utilComponent.inject(this)
        BackgroundImageLoader.load(this, findViewById<ImageView>(R.id.background))
    }

    override fun createPresenterFactory(): f.f.a.b.b.a<EpgOriginSelectionView> =
            DIProvider.instance.presenterComponent.epgOriginSelectionPresenter()

    override val layoutId = pl.qualano.R.layout.activity_provider_or_channel_selection

    /**
     * The lazy delegate defers the view lookup until the first read instead of running it at
     * construction. Every later read returns that same Observable.
     */
    override val providerSelectionClicks: Observable<Unit> by lazy { findViewById<Button>(R.id.btnProviderSelection).clickEvents() }

    override val channelsSelectionClicks: Observable<Unit> by lazy { findViewById<Button>(R.id.btnChannelsSelection).clickEvents() }

}
