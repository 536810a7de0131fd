/*
 * Hosts the TV playback screen and forwards channels that arrive in new intents to its presenter.
 * The dialog fragment factory is set before super.onCreate so that fragments restored during that
 * call are built by it. Each new intent triggers an asynchronous presenter lookup, and on success
 * the intent's channel card is selected. That subscription is kept in disposables until onDestroy
 * disposes it.
 */
package pl.wp.qualano.viper.androidtv.playback

import android.content.Intent
import android.os.Bundle
import app.core.handleError
import app.core.presenterSingleOrError
import dagger.hilt.android.EntryPointAccessors
import di.DialogFactoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import pl.qualano.R
import pl.wp.qualano.data.entity.tv.ChannelCard

class TvPlaybackActivity : Hilt_TvPlaybackActivity() {

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        val entryPoint = EntryPointAccessors.fromActivity(this, DialogFactoryProvider::class.java)
        supportFragmentManager.fragmentFactory = entryPoint.dialogFactory
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_tv_playback)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        presenterSingleOrError(TvPlaybackPresenter::class.java)
            .subscribeBy(
                onError = { it.handleError() },
                onSuccess = { presenter -> getChannelCard(intent)?.let { presenter.selectChannelFor(it) } }
            )
            .addTo(disposables)
    }

    /**
     * Null when the intent carries no card under this key, and then no channel is selected.
     */
    private fun getChannelCard(intent: Intent) = intent.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE")
}
