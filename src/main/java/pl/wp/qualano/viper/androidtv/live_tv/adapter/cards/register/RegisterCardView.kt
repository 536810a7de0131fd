package pl.wp.qualano.viper.androidtv.live_tv.adapter.cards.register

import android.content.Context
import android.util.AttributeSet
import androidx.leanback.widget.BaseCardView
import app.core.inflateLayout
import pl.qualano.R

class RegisterCardView
constructor(
        context: Context,
        attrs: AttributeSet? = null
) : BaseCardView(context, attrs, R.style.WpPilot_Tv_Card) {

    init {
        // Inflates the register card layout into this card view.
        inflateLayout(R.layout.view_register_card, true)
        // Lets D-pad navigation land on the card.
        this.setFocusable(true)
    }
}
