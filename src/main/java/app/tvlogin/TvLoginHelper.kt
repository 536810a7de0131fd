/*
 * Turns a fragment result into a suspending call for TV login. awaitTvLoginResult suspends until
 * sendLoginResult posts a bundle under "tvLogin". The private listener then resumes the coroutine
 * with the bundle's "success" flag and removes itself.
 */
package app.tvlogin

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import pl.wp.qualano.viper.androidtv.login.TvLoginFragment

object TvLoginHelper {

    /**
     * Suspends until the TV login fragment posts its result and returns whether the login succeeded
     */
    suspend fun awaitTvLoginResult(fragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner) =
        suspendCoroutine<Boolean> { continuation ->
            val resultKey = "tvLogin"
            // The listener only fires while lifecycleOwner is at least STARTED; if that owner is
            // destroyed first, the coroutine is never resumed.
            fragmentManager.setFragmentResultListener(resultKey, lifecycleOwner, TvLoginResultListener(continuation, fragmentManager))
        }

    /**
     * Posts a successful login result from the given fragment
     */
    fun sendLoginResult(fragment: TvLoginFragment) {
        val bundle = Bundle().apply {
            putBoolean("success", true)
        }
        val resultKey = "tvLogin"
        fragment.setFragmentResult(resultKey, bundle)
    }

    private class TvLoginResultListener(
        private val continuation: Continuation<Boolean>,
        private val fragmentManager: FragmentManager
    ) : FragmentResultListener {

        override fun onFragmentResult(requestKey: String, result: Bundle) {
            val success = result.getBoolean("success")
            // getBoolean gives false when "success" is absent.
            continuation.resume(success)
            // Removing the listener stops a later result from resuming the same continuation a
            // second time, which would throw.
            fragmentManager.clearFragmentResultListener("tvLogin")
        }
    }
}
