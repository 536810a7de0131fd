/*
 * Builds and launches the explicit intent for MainActivity, carrying MainScreenParams as extras.
 * As a ContextInitializer it starts the screen with default params in a fresh task.
 * startWithParams and startFinishingOthers both go through startMainActivity and differ only in
 * whether the existing task is cleared.
 */
package pl.wp.qualano.viper.main

import android.content.Context
import android.content.Intent
import app.mainscreen.MainScreenParams
import pl.wp.qualano.superapp.service.ContextInitializer

class MainActivityStarter : ContextInitializer {

    override fun initialize(context: Context) {
        startFinishingOthers(context, MainScreenParams.createDefault())
    }

    fun startWithParams(context: Context, params: MainScreenParams) {
        startMainActivity(context, params, finishOtherActivities = false)
    }

    fun startMainActivity(
        context: Context,
        params: MainScreenParams,
        finishOtherActivities: Boolean,
    ) {
        val intent: Intent = Intent(context, MainActivity::class.java)
            .putExtra(
                "SHOULD_UPDATE_DIALOG_BE_DISPLAYED_EXTRA",
                params.shouldUpdateDialogBeDisplayed,
            )

        // A null startupChannel or initialMainTab is left out of the intent instead of being
        // stored as null.
        params.startupChannel
            ?.let { intent.putExtra("STARTUP_CHANNEL_EXTRA", it) }
        params.initialMainTab
            ?.let { intent.putExtra("INITIAL_MAIN_TAB_EXTRA", it) }

        if (finishOtherActivities) {
            // FLAG_ACTIVITY_CLEAR_TASK takes effect only together with FLAG_ACTIVITY_NEW_TASK, so
            // both are set.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent)
    }

    fun startFinishingOthers(
        context: Context,
        params: MainScreenParams,
    ) {
        startMainActivity(context, params, finishOtherActivities = true)
    }
}
