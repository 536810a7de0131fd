/*
 * Fills the header and buttons of a SelectionActivity from screen parameters carried in its launch
 * intent. bindScreenParams reads the parcelable, sets both button labels, and then passes the
 * header type and resource to setHeaderContent. That method shows either the image header or the
 * text header and hides the other view, so only one of them is visible.
 */
package app.login

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.core.findViewInActivity
import app.core.hide
import app.core.show
import pl.qualano.R
import pl.wp.qualano.data.screen_params.SelectionScreenParams
import pl.wp.qualano.viper.selection.SelectionActivity
import pl.wp.qualano.viper.selection.starter.HeaderType

class SelectionHeaderBinder {

    fun setHeaderContent(view: SelectionActivity, headerType: HeaderType, headerContentResource: Int) {
        when (headerType) {
            HeaderType.IMAGE -> showHeaderImage(view, headerContentResource)
            HeaderType.TEXT -> showHeaderText(view, headerContentResource)
        }
    }

    fun bindScreenParams(view: SelectionActivity) {
        // Both the extras and the parcelable are force-unwrapped, so an intent without
        // SELECTION_TYPE_EXTRA throws a NullPointerException here.
        val screenParams = view.intent.extras!!.getParcelable<SelectionScreenParams>("SELECTION_TYPE_EXTRA")!!
        view.findViewInActivity<Button>(R.id.btnAuthorization).text = screenParams.authorizationButtonLabel
        view.findViewInActivity<Button>(R.id.btnOtherSelectionScreen).text = screenParams.otherSelectionScreenButtonLabel
        setHeaderContent(view, screenParams.headerType, screenParams.headerContentResource)
    }

    fun showHeaderImage(activity: SelectionActivity, imageResource: Int) {
        // imageResource must be a drawable id, and ContextCompat.getDrawable resolves it using the
        // activity as context.
        activity.findViewInActivity<AppCompatImageView>(R.id.headerImageView).setImageDrawable(ContextCompat.getDrawable(activity, imageResource))
        activity.findViewInActivity<AppCompatImageView>(R.id.headerImageView).show()
        activity.findViewInActivity<TextView>(R.id.headerTextView).hide()
    }

    fun showHeaderText(activity: SelectionActivity, textResource: Int) {
        // textResource must be a string id, otherwise getString throws
        // Resources.NotFoundException.
        activity.findViewInActivity<TextView>(R.id.headerTextView).text = activity.resources.getString(textResource)
        activity.findViewInActivity<TextView>(R.id.headerTextView).show()
        activity.findViewInActivity<AppCompatImageView>(R.id.headerImageView).hide()
    }
}
