/*
 * Opening the selection screen takes two steps. First the provider's presenter is handed to
 * PresentersDispatcher under SelectionActivity's class. Then the activity starts with the
 * subclass's presenter type and screen params as extras.
 */
package selectionscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.view2.Presenter
import dispatcher.PresentersDispatcher
import javax.inject.Provider
import pl.wp.qualano.data.screen_params.SelectionScreenParams
import pl.wp.qualano.viper.selection.SelectionActivity
import pl.wp.qualano.viper.selection.SelectionContract
import pl.wp.qualano.viper.selection.starter.PresenterType

/**
 * Opens the sign-in method selection with the presenter and texts of one flow (login or register).
 */
abstract class BaseSelectionScreen(
    private val presenterProvider: Provider<Presenter<SelectionContract.View>>,
) {

    abstract fun selectionPresenterType(): PresenterType

    abstract fun createScreenParams(context: Context): SelectionScreenParams

    /**
     * The same as startScreen, with the activity as the Context.
     */
    fun start(activity: Activity) {
        startScreen(activity)
    }

    fun startScreen(context: Context) {
        // A fresh presenter from the provider on each call, dispatched before the activity is
        // started.
        PresentersDispatcher.getInstance().dispatch(SelectionActivity::class.java, presenterProvider.get())
        context.startActivity(
            Intent(context, SelectionActivity::class.java)
                .putExtra("PRESENTER_TYPE", selectionPresenterType().type)
                .putExtra("SELECTION_TYPE_EXTRA", createScreenParams(context))
        )
    }
}
