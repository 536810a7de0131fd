/*
 * Routes errors to the shared handlers by target type, with several aliases for the same handling.
 */
package pl.wp.qualano.util

import android.content.Context
import app.core.handleError
import app.core.handleErrorInContext
import app.core.handleErrorInView
import app.core.logError
import app.core.reportError
import app.core.showErrorMessage
import jy.ErrorView

/**
 * Every error is logged and reported; an ErrorView target then shows it, a Context target shows
 * its message.
 */
object ErrorHandler {
    fun handle(error: Throwable, view: Any? = null) {
        // ErrorView is tested before Context, so a target that is both is treated as an ErrorView;
        // any other target, or null, gets the plain handling.
        when (view) {
            is ErrorView -> error.handleErrorInView(view)
            is Context -> error.handleErrorInContext(view)
            else -> error.handleError()
        }
    }

    /**
     * Widening to Any selects the general overload instead of calling this one again.
     */
    fun handle(error: Throwable, context: Context) = handle(error, context as Any)

    fun handleError(error: Throwable, view: Any? = null) = handle(error, view)

    fun reportError(error: Throwable, view: Any?) = handle(error, view)

    /**
     * Only showErrorMessage is called here, without going through handle.
     */
    fun showError(error: Throwable, context: Context) = error.showErrorMessage(context)

    fun logError(error: Throwable) = error.logError()

    /**
     * Alias of logError.
     */
    fun log(error: Throwable) = logError(error)

    fun report(error: Throwable) = error.reportError()
}
