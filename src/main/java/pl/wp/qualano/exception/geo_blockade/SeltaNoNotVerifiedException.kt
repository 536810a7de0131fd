/*
 * Asks an unverified user to verify. It builds dialog parameters with the verification action on
 * the top button and a cancel button below, then hands them to a launcher. Unlike the
 * not-logged-in variant, the launcher is a private field created with each instance, so it cannot
 * be passed in. show replaces the base throw with a toast when no Activity is reachable.
 */
package pl.wp.qualano.exception.geo_blockade

import android.app.Activity
import android.content.Context
import seltano.SeltaNoDialogLauncher
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoConfirmAction
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoDialogParams

class SeltaNoNotVerifiedException : BaseShownInDialogException() {

    override var fatal: Boolean = false
    /**
     * Built when the object is constructed, one per exception instance.
     */
    private var seltaNoDialogStarter = SeltaNoDialogLauncher()

    /**
     * Only the title, message and top-button text differ from the pending-verification variant.
     * Both use the same VERIFICATION action.
     */
    override fun showDialog(context: Context) {
        SeltaNoDialogParams(
            title = context.getString(R.string.channel_geoblocked_user_not_verified_title),
            message = getUserMessage(context),
            topButtonText = context.getString(R.string.channel_geoblocked_verify_me),
            bottomButtonText = context.getString(R.string.channel_geoblocked_cancel),
            topButtonAction = SeltaNoConfirmAction.VERIFICATION
        ).let { seltaNoDialogStarter.showDialog(context, it) }
    }

    override fun getUserMessage(context: Context) = context.getString(R.string.channel_geoblocked_user_not_verified_content)

    /**
     * Wrapper first, then the Activity itself. Anything else falls back to a toast, so this
     * exception never throws from show.
     */
    override fun show(context: Context) {
        when {
            context.hasActivityBaseContext() -> showDialog(context.unwrapBaseContext())
            context is Activity -> showDialog(context)
            else -> showErrorMessage(context)
        }
    }
}
