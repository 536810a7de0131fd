package pl.wp.qualano.service

import android.content.Context
import com.talsano.surveys.w_2
import com.talsano.surveys.z_2
import traits.Trait

/**
 * Thin wrapper over the survey library's static entry points, so callers can depend on an
 * instance.
 */
class TalsanoTracker {

    fun setScreenName(screenName: String) {
        w_2.b(screenName)
    }

    /**
     * Must run before traits or listeners are set.
     */
    fun initialize(context: Context) {
        w_2.c(context)
    }

    fun setScreenNameEvent(screenName: String) {
        w_2.e(screenName)
    }

    fun addEventListener(eventListener: z_2) {
        w_2.g(eventListener)
    }

    fun setTraits(traits: List<Trait>) {
        w_2.h(traits)
    }

}
