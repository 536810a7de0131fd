package pl.wp.qualano.superapp.service

import android.content.Context

/**
 * Opens the app's main screen from the given context.
 */
interface ContextInitializer {
    fun initialize(context: Context)
}
