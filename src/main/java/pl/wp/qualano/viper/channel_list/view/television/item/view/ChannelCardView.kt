/*
 * A leanback image card for one channel. Both constructors apply a fixed style before the card is
 * used: it is made focusable, its two text lines are white in two different fonts, and its info
 * area gets the secondary button colour. setLockedMode later swaps the content line between a
 * locked label and empty text.
 */
package pl.wp.qualano.viper.channel_list.view.television.item.view

import android.content.Context
import android.support.v17.leanback.widget.ImageCardView
import android.util.AttributeSet
import android.widget.TextView
import pl.wp.qualano.R
import pl.wp.qualano.util.ContextColors
import pl.wp.qualano.util.FontApplier
import pl.wp.qualano.util.ViewClicks

class ChannelCardView : ImageCardView {

    constructor(context: Context) : super(context) {
        initCard()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initCard()
    }

    /**
     * Runs after the superclass constructor, so the title and content views that styleTexts looks
     * up by id already exist, whichever constructor is used.
     */
    fun initCard() {
        makeFocusable()
        styleTexts()
        styleInfoArea()
    }

    private fun makeFocusable() {
        // Both flags are needed so the card can take focus from D-pad navigation and also while
        // the device is in touch mode.
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private fun styleTexts() {
        val titleText: TextView = ViewClicks.findTextView(this, R.id.title_text)
        val contentText: TextView = ViewClicks.findTextView(this, R.id.content_text)

        titleText.setTextColor(ContextColors.getColor(context, R.color.text_white))
        contentText.setTextColor(ContextColors.getColor(context, R.color.text_white))

        FontApplier.applyFont(titleText, R.font.poppins_medium)
        FontApplier.applyFont(contentText, R.font.poppins_bold)
    }

    private fun styleInfoArea() {
        setInfoAreaBackgroundColor(ContextColors.getColor(context, R.color.button_secondary_color))
    }

    /** Sets locked mode for channel card view. This triggers updating info area text.
     *  @param locked locked status for channel
     */
    fun setLockedMode(locked: Boolean) {
        // An empty string clears the line for unlocked channels. For example, true shows the
        // channel_locked resource text, and false leaves the content area blank.
        contentText = if (locked) context.getString(R.string.channel_locked) else ""
    }
}
