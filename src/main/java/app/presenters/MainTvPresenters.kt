/*
 * Merges every supplied AtvMainView presenter into one group, in the Set's iteration order.
 */
package app.presenters

import app.view2.Presenter
import pl.wp.qualano.viper.androidtv.main.AtvMainView
import app.core.presenterGroup

abstract class MainTvPresenters {
    companion object {
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<AtvMainView>>): Presenter<AtvMainView> =
            presenterGroup(*presenters.toTypedArray())
    }
}
