/*
 * Root of the app's exceptions. Subclasses supply getUserMessage, show falls back to a toast, and
 * fatal marks errors the app cannot recover from.
 */
package pl.wp.qualano.exception._base

import android.content.Context
import pl.qualano.R
import app.core.ToastManager

abstract class BaseQualanoException : Exception {

    constructor() : super()
    constructor(throwable: Throwable) : super(throwable)

    fun showErrorMessage(
        context: Context
    ) {
        (getUserMessage(context).takeIf { it.isNotEmpty() } ?: context.getString(R.string.error_generic))
            .let { ToastManager.showTextToast(context, it) }
    }

    open fun show(context: Context) = showErrorMessage(context)

    /**
     * True for errors after which the app cannot go on.
     */
    open val fatal: Boolean = false

    /**
     * Equality depends only on the runtime class. Any two instances of one class are equal
     * whatever their cause or message, so a set keeps at most one of each type.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && javaClass == other::class.java
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }

    abstract fun getUserMessage(context: Context): String

}
