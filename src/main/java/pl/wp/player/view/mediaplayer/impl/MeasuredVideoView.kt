/*
 * Sizes the video to fill the space the parent offers while keeping the video's own aspect ratio,
 * leaving the spare room on one axis.
 */
package pl.wp.player.view.mediaplayer.impl

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.VideoView

class MeasuredVideoView : VideoView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("WrongCall")
    private fun measureAspectRatio(): Float {
        // Measuring at a fixed 300 px width with free height yields the ratio the video wants.
        super.onMeasure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(0, UNSPECIFIED))
        return measuredWidth.toFloat() / measuredHeight.toFloat()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        val videoAR = measureAspectRatio()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // A zero height at width 300 gives Infinity, which this catches, leaving the parent-given
        // measurement in place.
        if (videoAR > 100f) return

        val parentWidth = measuredWidth
        val parentHeight = measuredHeight

        val parentAR = parentWidth.toFloat() / parentHeight.toFloat()
        var width = parentWidth
        var height = parentHeight
        // Example: a 16:9 video (1.78) in 1000x1000 gives height 1000 / 1.78 = 562; a 4:3 video in
        // 1920x1080 gives width 1080 * 1.33 = 1440.
        if (videoAR > parentAR) {
            height = (width / videoAR).toInt()
        } else {
            width = (height * videoAR).toInt()
        }

        super.onMeasure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(height, EXACTLY))

    }

}
