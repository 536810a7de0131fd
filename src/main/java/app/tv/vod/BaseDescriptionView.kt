package app.tv.vod

import android.content.Context
import android.widget.FrameLayout

/**
 * The base of a TV details screen's description: a frame its subclass inflates its layout into.
 */
abstract class BaseDescriptionView(context: Context) : FrameLayout(context)
