/*
 * Configures the login variant of the shared selection screen. It reports the LOGIN presenter type
 * to BaseSelectionScreen and builds screen parameters with an image header and localized labels
 * for the sign-in and register buttons.
 */
package login.selection

import android.content.Context
import app.view2.Presenter
import javax.inject.Provider
import pl.qualano.R
import pl.wp.qualano.data.screen_params.SelectionScreenParams
import pl.wp.qualano.viper.selection.SelectionContract
import pl.wp.qualano.viper.selection.starter.HeaderType
import pl.wp.qualano.viper.selection.starter.PresenterType
import selectionscreen.BaseSelectionScreen

class LoginSelectionScreen(
    presenterProvider: Provider<Presenter<SelectionContract.View>>,
) : BaseSelectionScreen(presenterProvider) {

    override fun selectionPresenterType() = PresenterType.LOGIN

    /**
     * Here headerContentResource holds a drawable id, which matches the IMAGE header type.
     */
    override fun createScreenParams(context: Context) =
        SelectionScreenParams(
            headerType = HeaderType.IMAGE,
            headerContentResource = R.drawable.logo,
            authorizationButtonLabel = context.getString(R.string.login_selection_login_native),
            otherSelectionScreenButtonLabel = context.getString(R.string.login_selection_register),
        )
}
