/*
 * Hosts the Leanback search fragment under the "search" screen statistic, with a presenter that
 * carries no screen logic. When a new intent reaches the running activity, voice recognition
 * restarts in the fragment.
 */
package pl.wp.qualano.viper.androidtv.search

import android.content.Intent
import android.os.Bundle
import logger.event.ScreenStatistic
import dagger.hilt.android.AndroidEntryPoint
import pl.qualano.R
import genericdialog.GenericDialogPresenter as DummyPresenter
import com.hannesdorfmann.mosby.mvp.MvpView

@AndroidEntryPoint
class SearchTvActivity :
    Hilt_SearchTvActivity<MvpView>() {

    /**
     * The aliased dialog presenter fills the required slot; search logic lives in the fragment's
     * own presenter.
     */
    override val presenter = DummyPresenter

    override val layoutId = R.layout.activity_search

    val logContext = ScreenStatistic("search")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_Leanback)
    }

    /**
     * Expects the fragment at R.id.searchTvFragment to be a SearchTvFragment; the cast throws
     * otherwise.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        (supportFragmentManager.
            findFragmentById(R.id.searchTvFragment) as SearchTvFragment)
            .startRecognition()
    }
}
