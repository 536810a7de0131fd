/*
 * A bare FrameLayout whose factory creates it with the layer's context and adds it as a child of
 * that layer; removeFromParent detaches it again.
 */
package pl.wp.player.ima3.impl

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class Ima3PlayerAdContainer : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returns null and does nothing when the parent is not a ViewGroup.
     */
    fun removeFromParent() = (parent as? ViewGroup)?.removeView(this)


    companion object Factory {

        fun createIn(imaLayer: ViewGroup) = Ima3PlayerAdContainer(imaLayer.context).apply {
            imaLayer.addView(this)
        }
    }

}
