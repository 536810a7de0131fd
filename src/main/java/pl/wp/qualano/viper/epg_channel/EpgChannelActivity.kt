/*
 * Hosts the guide for a single channel. setupViews reads the channel id and the start DateTime
 * from the intent, asks EpgChannelFragmentFactory for the fragment and adds it to the container.
 * Without a channel id it shows an error and finishes instead. From API 35 on it turns off decor
 * fitting, so content can draw behind the system bars. The injected DummyPresenter serves only as
 * the screen's presenter.
 */
package pl.wp.qualano.viper.epg_channel

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import app.core.runIfSdkAtLeast
import app.core.showErrorMessage
import dagger.hilt.android.AndroidEntryPoint
import genericdialog.GenericDialogPresenter as DummyPresenter
import epgchannel.EpgChannelFragmentFactory
import javax.inject.Inject
import logger.event.ScreenStatistic
import com.hannesdorfmann.mosby.mvp.MvpView
import org.joda.time.DateTime
import pl.qualano.R

@AndroidEntryPoint
class EpgChannelActivity : Hilt_EpgChannelActivity<MvpView>() {

    override val layoutId: Int
        get() = R.layout.activity_epg_channel
    val logContext = ScreenStatistic("epgForChannel")

    @Inject
    lateinit var dummyPresenter: DummyPresenter

    private val channelStream = EpgChannelFragmentFactory()

    override val presenter: DummyPresenter
        get() = dummyPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        runIfSdkAtLeast(35) {
            WindowCompat.setDecorFitsSystemWindows(this.window, false)
        }
    }

    override fun setupViews() {
        val initialDateTime = intent.getSerializableExtra("INITIAL_DATE_TIME_EXTRA") as DateTime
        // The value -1 marks a missing channel id, because getIntExtra returns the default when
        // the extra is absent.
        val channelId = intent.getIntExtra("EPG_CHANNEL_ID_EXTRA", -1)

        if (channelId == -1) {
            finishWithError()
            return
        }

        channelStream.createFragment(channelId, initialDateTime).showFragment(R.id.container)
    }

    private fun finishWithError() {
        // The error is shown through the activity context before finish closes the screen.
        IllegalStateException("EpgChannelActivity cannot be started without Channel ID")
            .showErrorMessage(this)
        finish()
    }

    /**
     * Skips the add when the container already holds a fragment, such as the one the fragment
     * manager restores after recreation, so the guide is never shown twice.
     */
    private fun Fragment.showFragment(@IdRes into: Int) {
        if (supportFragmentManager.findFragmentById(into) == null) {
            supportFragmentManager.beginTransaction()
                .add(into, this)
                .commit()
        }
    }
}
