package pl.wp.qualano.data.entity.view_config

import android.util.TypedValue
import android.widget.TextView
import app.core.show
import kotlinx.serialization.Serializable

@Serializable data class ConfigurableText(val text: String, val color: ConfigurableColor, val size: Int) {

	// Fills and shows the view only when there is text; an empty text leaves the view as it was.
	fun applyTo(textView: TextView) {
		if (text.isNotEmpty()) {
			textView.text = text
			textView.setTextColor(color.toColorStateList())
			// The size is taken as density-independent pixels, so unlike sp it ignores the user's
			// font scale.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
			textView.show()
		}
	}
}
