package pl.wp.player

import android.content.Context
import android.view.View

/**
 * Creates a View for a given Context; visible only inside this module.
 */
internal interface ViewFactory {
    fun createView(context: Context): View
}
