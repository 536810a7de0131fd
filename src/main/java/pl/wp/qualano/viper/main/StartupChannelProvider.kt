/*
 * Streams startup channels from the host; MainPresenter2 keeps only the push ones.
 */
package pl.wp.qualano.viper.main

import io.reactivex.Observable
import pl.wp.qualano.data.bundle.StartupChannel

interface StartupChannelProvider {
    fun observeStartupChannels(): Observable<StartupChannel>
}
