/*
 * A focusable leanback card that inflates the register-card layout into itself, styled by wrapping
 * the given context in the TV card theme before BaseCardView receives it.
 */
package pl.wp.qualano.viper.androidtv.live_tv.adapter.cards.register

import android.content.Context
import android.view.ContextThemeWrapper
import android.util.AttributeSet
import androidx.leanback.widget.BaseCardView
import app.core.inflateLayout
import pl.qualano.R

class RegisterCardView
constructor(
        context: Context,
        attrs: AttributeSet? = null
) : BaseCardView(ContextThemeWrapper(context, R.style.WpPilot_Tv_Card), attrs, 0) {

    init {
        inflateLayout(R.layout.view_register_card, true)
        this.setFocusable(true)
    }
}
