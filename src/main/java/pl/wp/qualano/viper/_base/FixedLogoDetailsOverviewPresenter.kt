/*
 * Drives a leanback full-width details row that starts in the full state (1) with start alignment.
 * It slides the description view down by a fixed offset when the row drops from full to half state
 * (0), and slides it back when the row returns. It also recolors the frames of each row view it
 * creates. Each transition is judged against lastState, which every layout pass updates, and
 * cancel-only listeners pin the end position.
 */
package pl.wp.qualano.viper._base

import android.animation.Animator
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowPresenter

import pl.qualano.R

class FixedLogoDetailsOverviewPresenter constructor(
    presenter: Presenter,
    fixedLogoPresenter: FixedLogoDetailsPresenter,
) : FullWidthDetailsOverviewRowPresenter(presenter, fixedLogoPresenter) {

    /**
     * State seen at the previous onLayoutOverviewFrame call, compared instead of the oldState
     * argument.
     */
    private var lastState = 0

    init {
        this.setInitialState(1)
        this.setAlignmentMode(0)
        // Seeded from getInitialState() so the first state change is compared against the initial state.
        lastState = this.getInitialState()
    }

    @SuppressLint("PrivateResource")
    override fun onLayoutOverviewFrame(
        viewHolder: FullWidthDetailsOverviewRowPresenter.ViewHolder,
        oldState: Int,
        logoChanged: Boolean,
    ) {
        val view = viewHolder.detailsDescriptionViewHolder.view
        val offset = view.resources.getDimensionPixelSize(R.dimen.atv_fixed_logo_details_overview_transition_offset).toFloat()
        when (viewHolder.state) {
            0 -> {
                // Only a 1 to 0 change starts the slide, so repeated layouts while already in 0
                // leave the translation as it is. If the slide is cancelled, the listener snaps
                // the view to the full offset, for example 24px, so it never stays halfway.
                if (lastState == 1) view.animate().translationY(offset).setListener(ShowOffsetListener(view, offset))
            }
            1 -> {
                // Entering state 1 from 0 slides back to 0; a cancelled slide
                // still leaves it at 0.
                if (lastState == 0) view.animate().translationY(0f).setListener(ResetOffsetListener(view))
            }
            else -> view.animate().translationY(0f).setListener(ResetOffsetListener(view))
        }
        lastState = viewHolder.state
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val viewHolder = super.createRowViewHolder(parent)
        // requireViewById throws if the inflated row layout lacks this id, so the layout must
        // contain both ids used here.
        val actionsBackground = viewHolder.view.requireViewById<View>(R.id.details_overview_actions_background)
        actionsBackground.setBackgroundColor(ContextCompat.getColor(actionsBackground.context, R.color.android_tv_vod_details_buttons_row_background))
        val framesLayout = viewHolder.view.requireViewById<FrameLayout>(R.id.details_frame)
        framesLayout.setBackgroundColor(ContextCompat.getColor(actionsBackground.context, R.color.background_player))
        wrapContentHeight(framesLayout)
        return viewHolder
    }

    /**
     * Changes the existing LayoutParams object in place, so the view must already have layout
     * params, and no new layout pass is requested here.
     */
    fun wrapContentHeight(view: FrameLayout) {
        val layoutParams = view.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    class ShowOffsetListener(private val view: View, private val offset: Float) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) { }
        override fun onAnimationEnd(animator: Animator) { }
        override fun onAnimationCancel(animator: Animator) { view.translationY = offset }
        override fun onAnimationStart(animator: Animator) { }
    }

    class ResetOffsetListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) { }
        override fun onAnimationEnd(animator: Animator) { }
        override fun onAnimationCancel(animator: Animator) { view.translationY = 0f }
        override fun onAnimationStart(animator: Animator) { }
    }

    /**
     * Behaves like ShowOffsetListener: an interrupted animation leaves the view at offset, and a
     * normal end does nothing.
     */
    class OffsetCancelListener(private val view: View, private val offset: Float) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) { }
        override fun onAnimationEnd(animator: Animator) { }
        override fun onAnimationCancel(animator: Animator) { view.translationY = offset }
        override fun onAnimationStart(animator: Animator) { }
    }

    interface Factory {
        fun create(presenter: Presenter): FixedLogoDetailsOverviewPresenter
    }

}
