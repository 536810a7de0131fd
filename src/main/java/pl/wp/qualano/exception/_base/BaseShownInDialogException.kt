/*
 * Routes show to showDialog, which needs an Activity. A context that wraps an Activity is
 * unwrapped one level first, and an Activity is used as it is. Any other context makes error()
 * throw an IllegalStateException.
 */
package pl.wp.qualano.exception._base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

abstract class BaseShownInDialogException : BaseQualanoException {

    constructor() : super()
    constructor(throwable: Throwable) : super(throwable)

    override fun show(context: Context) {
        when {
            // An Activity is itself a ContextWrapper. An Activity whose base context is not an
            // Activity fails this branch and falls through to the next one.
            context.hasActivityBaseContext() -> showDialog(context.unwrapBaseContext())
            context is Activity -> showDialog(context)
            else -> error("Failed to show dialog to user context is ${context::class}")
        }
    }

    abstract fun showDialog(context: Context)

    // Dialogs need an Activity, which may sit behind a context wrapper.
    fun Context.unwrapBaseContext(): Context =
        (this as ContextWrapper).baseContext

    /**
     * Looks one level deep only. A wrapper around another wrapper of an Activity fails this check,
     * and the cast in unwrapBaseContext is only reached after this check has passed.
     */
    fun Context.hasActivityBaseContext() =
        this is ContextWrapper && baseContext is Activity
}
