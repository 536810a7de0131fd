/*
 * Exposes a host's incoming intents as a stream, which MainPresenter2's link observers read.
 */
package pl.wp.qualano.viper.main

import android.content.Intent
import io.reactivex.Observable

interface NewIntentProvider {
    fun observeNewIntent(): Observable<Intent>
}
