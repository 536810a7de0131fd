/*
 * Shows each cast error notice as a toast built from a string resource, using the activity held by
 * the base holder.
 */
package cast

import android.app.Activity

import be.BaseActivityHolder
import app.core.ToastManager

import pl.qualano.R

internal class CastViewImpl : BaseActivityHolder<Activity>(), CastView {

    /**
     * When no activity is currently held, the call does nothing and no toast appears.
     */
    override fun showCastSessionFailure() {
        getActivity()?.let { ToastManager.showResToast(it, R.string.cast_session_failure) }
    }

    override fun showCastSessionTerminated() {
        getActivity()?.let { ToastManager.showResToast(it, R.string.cast_session_terminated) }
    }

    override fun showCastButtonInitError() {
        getActivity()?.let { ToastManager.showResToast(it, R.string.cast_button_init_error) }
    }
}
