package main.startup

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder
import io.reactivex.Observable
import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.viper.main.StartupChannelProvider

/**
 * Reads startup channels from the hosting activity; returns an empty stream when there is no activity
 * or it provides none.
 */
class MainStartupRouting : BaseActivityHolder<AppCompatActivity>(), StartupChannelSource {
    /**
     * A missing activity gives an empty stream, so callers never receive null.
     */
    override fun startupChannels(): Observable<StartupChannel> {
        // The activity is cast, not type-checked, so it must implement StartupChannelProvider when
        // one is present.
        return activity
                ?.let { it as StartupChannelProvider }
                ?.observeStartupChannels()
                ?: Observable.empty()
    }
}
