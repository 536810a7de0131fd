package pl.wp.qualano.exception._base

import android.app.Activity
import android.content.Context
import contexts.ContextWrapping.BaseContextProvider
import app.hooks.Initializer

abstract class BaseShownInDialogException : BaseQualanoException, Initializer {

    constructor() : super()
    constructor(throwable: Throwable) : super(throwable)

    /**
     * The wrapper check must come first, because a wrapper holding an Activity is not itself an
     * Activity. Any other context throws IllegalStateException.
     */
    override fun show(context: Context) {
        when {
            context.hasActivityBaseContext() -> initialize(context.unwrapBaseContext())
            context is Activity -> initialize(context)
            else -> error("Failed to show dialog to user context is ${context::class}")
        }
    }

    // Dialogs need an Activity, which may sit behind a context wrapper.
    fun Context.unwrapBaseContext(): Context =
        (this as BaseContextProvider).baseContext

    /**
     * Call unwrapBaseContext only when this is true; otherwise its cast throws.
     */
    fun Context.hasActivityBaseContext() =
        this is BaseContextProvider && baseContext is Activity
}
