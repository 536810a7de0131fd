/*
 * Asks a user who is not logged in to sign in. The dialog parameters are built from string
 * resources and passed to the dialog launcher. The top button carries the login-selection action
 * and the bottom one cancels. The launcher is a constructor parameter with a default, so another
 * one can be passed in. show overrides the base class so that a context with no Activity gets a
 * toast instead of an error.
 */
package pl.wp.qualano.exception.geo_blockade

import android.app.Activity
import android.content.Context
import seltano.SeltaNoDialogLauncher
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoConfirmAction
import pl.wp.qualano.viper.player.geo_blockade.SeltaNoDialogParams

/**
 * Created fresh for each exception unless a caller supplies one.
 */
class SeltaNoNotLoggedInException(
    private val seltaNoDialogStarter: SeltaNoDialogLauncher = SeltaNoDialogLauncher()
) : BaseShownInDialogException() {

    override var fatal: Boolean = false

    /**
     * Receives the context that show has already resolved to an Activity. The launcher gets both
     * that context and the parameters.
     */
    override fun showDialog(context: Context) {
        SeltaNoDialogParams(
            title = context.getString(R.string.channel_geoblocked_user_not_logged_in_title),
            message = getUserMessage(context),
            topButtonText = context.getString(R.string.channel_geoblocked_log_in),
            bottomButtonText = context.getString(R.string.channel_geoblocked_cancel),
            topButtonAction = SeltaNoConfirmAction.LOGIN_SELECTION
        ).let { seltaNoDialogStarter.showDialog(context, it) }
    }

    override fun getUserMessage(context: Context) = context.getString(R.string.channel_geoblocked_user_not_logged_in_content)

    /**
     * The same resolution as the base class, except that the last branch shows a toast through
     * showErrorMessage instead of throwing.
     */
    override fun show(context: Context) {
        when {
            context.hasActivityBaseContext() -> showDialog(context.unwrapBaseContext())
            context is Activity -> showDialog(context)
            else -> showErrorMessage(context)
        }
    }
}
