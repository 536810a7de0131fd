/*
 * A focusable leanback card that shows one SettingsCard: bindCard writes its title, optional
 * subtitle, icon and background, and clearContent blanks the texts and image. The title's
 * typeface, size and colours are captured right after inflation. A view bound to a bold card and
 * later to a non-bold one can then return to the look it was inflated with.
 */
package pl.wp.qualano.viper.androidtv.live_tv.adapter.cards.settings

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.BaseCardView
import app.home.cards.SettingsCard
import app.core.findViewInView
import app.core.inflateLayout
import app.core.show
import pl.qualano.R

class SettingsOptionCardView(context: Context, attrs: AttributeSet? = null) :
        BaseCardView(ContextThemeWrapper(context, R.style.WpPilot_Tv_Card), attrs, 0) {

    init {
        inflateLayout(R.layout.view_settings_option_card, true)
        this.setFocusable(true)
    }

    /**
     * These read the title view after the init block above has inflated the layout, because Kotlin
     * runs initializers and init blocks in declaration order. Placed above init, they would run
     * before inflation.
     */
    private val defaultTitleTypeface = findViewInView<TextView>(R.id.titleText)?.typeface
    private val defaultTitleTextSize = findViewInView<TextView>(R.id.titleText)?.textSize
    private val defaultTitleTextColors = findViewInView<TextView>(R.id.titleText)?.textColors

    private fun setCardTitleBoldIfNeeded(card: SettingsCard) {
        // Applies bold for a bold card. A non-bold card gets the title appearance the view was
        // inflated with.
        if (card.isTitleBold) {
            findViewInView<TextView>(R.id.titleText)?.setTextAppearance(R.style.Widget_Leanback_ImageCardView_ContentStyle_Pilot_Bold)
        } else {
            findViewInView<TextView>(R.id.titleText)?.let {
                it.typeface = defaultTitleTypeface
                // TextView.textSize is in pixels, so it is restored with COMPLEX_UNIT_PX. Any
                // other unit would scale the value a second time.
                defaultTitleTextSize?.let { size -> it.setTextSize(TypedValue.COMPLEX_UNIT_PX, size) }
                defaultTitleTextColors?.let { colors -> it.setTextColor(colors) }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindCard(card: SettingsCard) {
        findViewInView<TextView>(R.id.titleText)?.setText(card.titleResId)

        setCardTitleBoldIfNeeded(card)

        // Only a non-blank subtitle is written and shown. A null or blank one leaves the subtitle
        // view's text and visibility as they were.
        card.subtitle?.takeIf { it.isBlank().not() }?.let {
            findViewInView<TextView>(R.id.subtitle)?.setText(it)
            findViewInView<TextView>(R.id.subtitle)?.show()
        }
        findViewInView<ImageView>(R.id.image)?.setImageResource(card.iconResource)
        findViewInView<ConstraintLayout>(R.id.root)?.setBackgroundResource(card.backgroundColorResId)
    }

    fun clearContent() {
        findViewInView<TextView>(R.id.titleText)?.setText("")
        findViewInView<TextView>(R.id.subtitle)?.setText("")
        findViewInView<ImageView>(R.id.image)?.setImageDrawable(null)
    }
}
