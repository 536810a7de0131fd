/*
 * Builds a non-cancelable GenericDialog that asks about redirecting to a web browser. It fills in
 * localized texts from string resources and passes the caller's two lambdas straight to the
 * positive and negative buttons.
 */
package pl.wp.qualano.widget.dialog

import android.content.Context
import pl.qualano.R

fun createDialog(
    context: Context,
    positiveButtonAction: () -> Unit,
    negativeButtonAction: () -> Unit
): GenericDialog {
  val title = context.getString(R.string.dialog_web_browser_redirect_title)
  val message = context.getString(R.string.dialog_web_browser_redirect_message)
  val cancel = context.getString(R.string.dialog_cancel)
  val redirect = context.getString(R.string.dialog_web_browser_redirect_title)
  return GenericDialog(
      title = title,
      message = message,
      negativeButtonText = cancel,
      positiveButtonText = redirect,
      positiveButtonAction = positiveButtonAction,
      negativeButtonAction = negativeButtonAction,
      cancelable = false
  )
}
