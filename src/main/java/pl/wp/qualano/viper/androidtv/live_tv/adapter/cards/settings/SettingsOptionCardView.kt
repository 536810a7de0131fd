package pl.wp.qualano.viper.androidtv.live_tv.adapter.cards.settings

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper
import android.util.AttributeSet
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

    private fun setCardTitleBoldIfNeeded(card: SettingsCard) {
        // Only ever applies bold. A non-bold card keeps whatever title appearance the view already
        // has.
        if (card.isTitleBold) {
            // Single-argument setTextAppearance requires API 23 or later.
            findViewInView<TextView>(R.id.titleText)?.setTextAppearance(R.style.Widget_Leanback_ImageCardView_ContentStyle_Pilot_Bold)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindCard(card: SettingsCard) {
        findViewInView<TextView>(R.id.titleText)?.setText(card.titleResId)

        setCardTitleBoldIfNeeded(card)

        // The subtitle is set and shown only when it is non-null and not blank. Otherwise the
        // subtitle view keeps its current text and visibility.
        card.subtitle?.takeIf { it.isBlank().not() }?.let {
            findViewInView<TextView>(R.id.subtitle)?.setText(it)
            findViewInView<TextView>(R.id.subtitle)?.show()
        }
        findViewInView<ImageView>(R.id.image)?.setImageResource(card.iconResource)
        findViewInView<ConstraintLayout>(R.id.root)?.setBackgroundResource(card.backgroundColorResId)
    }

    /**
     * Clears title, subtitle text and image. Background and subtitle visibility stay as last
     * bound.
     */
    fun clearContent() {
        findViewInView<TextView>(R.id.titleText)?.setText("")
        findViewInView<TextView>(R.id.subtitle)?.setText("")
        findViewInView<ImageView>(R.id.image)?.setImageDrawable(null)
    }
}
