/*
 * Throwable extensions that turn an error into user-facing text, show it as a toast, a queued
 * dialog or in an ErrorView, and log and report it. A BaseQualanoException supplies its own user
 * message and display, while any other error falls back to the generic error string. handleError
 * logs and then reports the error. The InView and InContext variants call handleError before
 * showing the error.
 */
package app.core

import android.content.Context
import io.reactivex.exceptions.CompositeException
import java.net.UnknownHostException
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException
import pl.wp.qualano.widget.dialog.GenericDialog
import app.dialog.queue.enqueueFragment
import app.logging3.ErrorLogger
import jy.ErrorView

val MAX_COMPOSITE_EXCEPTION_SIZE = 5

fun showShortMessage(context: Context, message: String) {
    ToastManager.showIconToast(context, message, 0, false)
}

fun showLongMessage(context: Context, message: String) {
    ToastManager.showTextToast(context, message, 0, false)
}

fun Throwable.showErrorDialog(context: Context) {
    GenericDialog(
        title = context.getString(R.string.dialog_header_error),
        message = getErrorText(context),
        positiveButtonText = context.getString(R.string.dialog_ok)
    ).enqueueFragment(context)
}

fun Throwable.showErrorMessage(context: Context) {
    // Only BaseQualanoException gets its own display, and all other errors show the generic text
    // as a short message.
    if (this is BaseQualanoException) show(context)
    else showShortMessage(context, context.getString(R.string.error_generic))
}

/**
 * Falls back to the generic text when this is not a BaseQualanoException or its user message is
 * null.
 */
fun Throwable.getErrorText(context: Context): String {
    return (this as? BaseQualanoException)?.getUserMessage(context)
            ?: context.getString(R.string.error_generic)
}

/**
 * Caps a CompositeException at its first MAX_COMPOSITE_EXCEPTION_SIZE inner errors by building a
 * new composite. For example, 8 inner errors give a new composite of the first 5, while 5 or
 * fewer, or a non-composite error, return this unchanged.
 */
fun Throwable.unwrapCompositeException(): Throwable {
    var error = this
    if (this is CompositeException) {
        var errorList = this.exceptions
        if(errorList.size > MAX_COMPOSITE_EXCEPTION_SIZE) {
            errorList = errorList.subList(0, MAX_COMPOSITE_EXCEPTION_SIZE)
            error = CompositeException(errorList)
        }
    }
    return error
}

/**
 * Unknown-host failures, whether direct or as the immediate cause, and BaseQualanoException are
 * tagged EXPECTED_ERROR. Only the remaining errors go through logErrorThrowable.
 */
fun Throwable.logError() {
    if (this is UnknownHostException || cause is UnknownHostException) {
        logThrowable("EXPECTED_ERROR")
    } else if (this is BaseQualanoException) {
        logThrowable("EXPECTED_ERROR")
    } else {
        logErrorThrowable("UNEXPECTED_ERROR")
    }
}

fun Throwable.reportError() {
    ErrorLogger.report(this)
}

fun Throwable.handleError() {
    unwrapCompositeException()
    logError()
    reportError()
}

fun Throwable.showErrorInView(view: ErrorView?) = view?.showError(this)

fun Throwable.handleErrorInView(view: ErrorView?): Unit? {
    unwrapCompositeException()
    handleError()
    return showErrorInView(view)
}

fun Throwable.handleErrorInContext(context: Context) {
    unwrapCompositeException()
    handleError()
    showErrorMessage(context)
}
