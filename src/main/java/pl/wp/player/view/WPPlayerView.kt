/*
 * A FrameLayout that, when constructed, stacks four empty FrameLayout children and exposes them as
 * layers for media, IMA, control panel and galverex content. Callers put their own views into
 * these containers rather than directly into the player view. Both constructors take an
 * AttributeSet, as layout inflation supplies.
 */
package pl.wp.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

class WPPlayerView : FrameLayout {

    /**
     * A val, so each constructor must assign it; any new constructor must also call createLayers.
     */
    private val layers: Layers

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layers = createLayers(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layers = createLayers(context)
    }

    /**
     * Order of addView sets the z-order, so each later layer draws above the earlier ones. Media
     * is at the bottom and galverexPlayerLayer is on top. Reordering these calls changes which layer
     * covers which.
     */
    private fun createLayers(context: Context): Layers {
        val mediaPlayerViewLayer = FrameLayout(context)
        addView(mediaPlayerViewLayer)
        val imaLayer = FrameLayout(context)
        addView(imaLayer)
        val controlPanelLayer = FrameLayout(context)
        addView(controlPanelLayer)
        val galverexPlayerLayer = FrameLayout(context)
        addView(galverexPlayerLayer)
        return Layers(
            mediaPlayerViewLayer = mediaPlayerViewLayer,
            imaLayer = imaLayer,
            controlPanelLayer = controlPanelLayer,
            galverexPlayerLayer = galverexPlayerLayer
        )
    }

    /**
     * Each getter returns the same container instance that was created at construction.
     */
    val mediaPlayerViewLayer
        get() = layers.mediaPlayerViewLayer

    val imaLayer
        get() = layers.imaLayer

    val controlPanelLayer
        get() = layers.controlPanelLayer

    val galverexPlayerLayer
        get() = layers.galverexPlayerLayer

    /**
     * Fields are typed as ViewGroup, so callers see only container operations, not the FrameLayout
     * subtype.
     */
    data class Layers(
        val mediaPlayerViewLayer: ViewGroup,
        val imaLayer: ViewGroup,
        val controlPanelLayer: ViewGroup,
        val galverexPlayerLayer: ViewGroup
    )
}
