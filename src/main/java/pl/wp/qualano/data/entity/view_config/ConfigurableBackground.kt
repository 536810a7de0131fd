/*
 * Models a serializable background choice and turns it into a Drawable. Gradients are built in
 * code, each of the four button singletons loads a fixed drawable resource, and Image backgrounds
 * cannot be converted.
 */
package pl.wp.qualano.data.entity.view_config

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import kotlinx.serialization.Serializable
import pl.qualano.R

@Serializable
sealed class ConfigurableBackground {

    /**
     * Replaces the view's current background. A null drawable from toDrawable clears it, and an
     * Image background throws here.
     */
    fun applyToView(view: View) {
        view.background = toDrawable(view.context)
    }

    fun toDrawable(context: Context): Drawable? {
        // The when has no else branch, so each new sealed subclass needs its own branch.
        return when (this) {
            is Gradient -> {
                // Builds a horizontal gradient from start on the left to end on the right.
                GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(this.start, this.end)
                )
            }
            is ButtonWhiteBanner -> {
                AppCompatResources.getDrawable(context, R.drawable.btn_banner_generic)
            }
            is ButtonRedBanner -> {
                AppCompatResources.getDrawable(context, R.drawable.btn_banner_register)
            }
            is ButtonGreyBlue -> {
                AppCompatResources.getDrawable(context, R.drawable.btn_grey_blue)
            }
            is ButtonWhite -> {
                AppCompatResources.getDrawable(context, R.drawable.btn_white)
            }
            is Image -> {
                // Callers must handle Image backgrounds themselves before calling.
                throw IllegalArgumentException("Unable convert image url to drawable")
            }
        }
    }
}
