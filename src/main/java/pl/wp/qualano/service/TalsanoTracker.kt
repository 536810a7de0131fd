/*
 * Forwards each call unchanged to the static Talsano surveys API, so callers can receive it as an
 * injected instance.
 */
package pl.wp.qualano.service

import android.content.Context
import com.talsano.surveys.SurveyEventListener
import com.talsano.surveys.Talsano
import traits.Trait

class TalsanoTracker {

    fun setScreenName(screenName: String) {
        Talsano.enterScreen(screenName)
    }

    fun initialize(context: Context) {
        Talsano.init(context)
    }

    /**
     * Reports leaving a screen; UserTraitsService calls this when a screen becomes invisible.
     */
    fun setScreenNameEvent(screenName: String) {
        Talsano.leaveScreen(screenName)
    }

    fun addEventListener(eventListener: SurveyEventListener) {
        Talsano.addEventListener(eventListener)
    }

    fun setTraits(traits: List<Trait>) {
        Talsano.setUserTraits(traits)
    }

}
