/*
 * Configures the registration variant of the shared selection screen and also lets it be launched
 * as an ActivityStarter. It reports the REGISTER presenter type and builds parameters with a text
 * header and register and login button labels.
 */
package login.selection

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.login.ActivityStarter
import app.view2.Presenter
import javax.inject.Provider
import pl.qualano.R
import pl.wp.qualano.data.screen_params.SelectionScreenParams
import pl.wp.qualano.viper.selection.SelectionContract
import pl.wp.qualano.viper.selection.starter.HeaderType
import pl.wp.qualano.viper.selection.starter.PresenterType
import selectionscreen.BaseSelectionScreen

class RegisterSelectionScreen(
    presenterProvider: Provider<Presenter<SelectionContract.View>>,
) : BaseSelectionScreen(presenterProvider), ActivityStarter {

    override fun selectionPresenterType() = PresenterType.REGISTER

    override fun start(activity: AppCompatActivity, popBackStack: Boolean) {
        // Only the activity's base context is passed on, and popBackStack is ignored.
        startScreen(activity.baseContext)
    }

    /**
     * With a TEXT header, headerContentResource carries a string resource id rather than a
     * drawable, so the base screen is expected to resolve it as text.
     */
    override fun createScreenParams(context: Context) =
        SelectionScreenParams(
            headerType = HeaderType.TEXT,
            headerContentResource = R.string.register_selection_header,
            authorizationButtonLabel = context.getString(R.string.register_selection_register),
            otherSelectionScreenButtonLabel = context.getString(R.string.register_selection_login),
        )
}
