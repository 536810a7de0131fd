/*
 * Fills a dialog's root view from optional content: a non-null title, header image, message, step
 * counter or button label is written into its view, which is then made visible, while a null one
 * leaves that view untouched. `bind` runs every binder against the same root view. The progress
 * bar is shown only when `showProgress` is true. Each button click first emits on its relay and
 * then runs the action passed to `bind`.
 */
package pl.wp.qualano.widget.dialog

import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import ha.Relay

import pl.qualano.R

import vh.makeVisible
import vh.setVisible

import ye.ViewIds.btnNegative
import ye.ViewIds.btnPositive
import ye.ViewIds.headerImage
import ye.ViewIds.progress
import ye.ViewIds.txtMessage
import ye.ViewIds.txtSteps
import ye.ViewIds.txtTitle

class GenericDialogDelegate(
    val headerImageResId: Int?,
    val title: String?,
    val message: CharSequence?,
    val steps: Pair<Int, Int>?,
    val showProgress: Boolean?,
    val positiveText: String?,
    val negativeText: String?,
    val buttonPositiveClicks: Relay<Any>,
    val buttonNegativeClicks: Relay<Any>
) {
    /**
     * Evaluates to null when `title` is null; `bind` ignores these return values.
     */
    fun bindTitle(view: View) = title?.let {
        view.findViewById<TextView>(txtTitle).text = it
        view.findViewById<TextView>(txtTitle).makeVisible()
    }

    fun bindHeaderImage(view: View) = headerImageResId?.let {
        view.findViewById<ImageView>(headerImage).setImageResource(it)
        view.findViewById<ImageView>(headerImage).makeVisible()
    }

    fun bindMessage(view: View) = message?.let {
        view.findViewById<TextView>(txtMessage).text = it
        // Lets a long message scroll inside the TextView.
        view.findViewById<TextView>(txtMessage).movementMethod = ScrollingMovementMethod.getInstance()
        view.findViewById<TextView>(txtMessage).makeVisible()
    }

    fun bindSteps(view: View) = steps?.let {
        // The two numbers are passed in order as format arguments, so `Pair(2, 5)` formats
        // `steps_from_to` with 2 then 5.
        view.findViewById<TextView>(txtSteps).text = view.context.getString(R.string.steps_from_to, it.first, it.second)
        view.findViewById<TextView>(txtSteps).makeVisible()
    }

    /**
     * The progress bar is set on every call: a null or false `showProgress` hides it, and only
     * true shows it.
     */
    fun bindProgress(view: View) = view.findViewById<ProgressBar>(progress).setVisible(showProgress == true)

    fun bindPositiveButton(view: View, positiveButtonAction: () -> Unit) =
        positiveText?.let {
            view.findViewById<Button>(btnPositive).text = it
            view.findViewById<Button>(btnPositive).makeVisible()
            // Only the positive button takes focus when bound; the negative button does not.
            view.findViewById<Button>(btnPositive).requestFocus()
            view.findViewById<Button>(btnPositive).setOnClickListener {
                // The relay emits before the action runs, so subscribers see the click even if the
                // action closes the dialog.
                buttonPositiveClicks.onNext(Unit)
                positiveButtonAction.invoke()
            }
        }

    fun bindNegativeButton(view: View, negativeButtonAction: () -> Unit) =
        negativeText?.let {
            view.findViewById<Button>(btnNegative).text = it
            view.findViewById<Button>(btnNegative).makeVisible()
            view.findViewById<Button>(btnNegative).setOnClickListener {
                buttonNegativeClicks.onNext(Unit)
                negativeButtonAction.invoke()
            }
        }

    /**
     * Both actions default to no-ops, so callers that only watch the relays can leave them out.
     */
    fun bind(
        rootView: View,
        positiveButtonAction: () -> Unit = {},
        negativeButtonAction: () -> Unit = {}
    ) {
        rootView.run {
            bindHeaderImage(this)
            bindTitle(this)
            bindMessage(this)
            bindSteps(this)
            bindProgress(this)
            bindPositiveButton(this, positiveButtonAction)
            bindNegativeButton(this, negativeButtonAction)
        }
    }
}
