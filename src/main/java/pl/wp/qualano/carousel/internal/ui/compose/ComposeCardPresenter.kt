/*
 * Each leanback card is a focusable ComposeView whose composition hangs off the hosting window's
 * recomposer, which is looked up on the activity's decor view or created and stored there when
 * absent. Binding sets the card's content from the item's image URL. Unbinding disposes that
 * composition, so a recycled view composes afresh on its next bind.
 */
package pl.wp.qualano.carousel.internal.ui.compose

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.compositionContext
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.platform.findViewTreeCompositionContext
import androidx.leanback.widget.Presenter
import app.carousel.CarouselCard
import pl.wp.qualano.carousel.internal.model.CarouselState

/**
 * Shows each carousel item as its Compose card ([CarouselCard]) inside the leanback row.
 */
internal class ComposeCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(ComposeView(parent.context).apply {
        // Leanback measures a card before it is attached to the window, so the card composes in
        // the window's recomposer from the start.
        setParentCompositionContext(windowComposition(parent.context))
        isFocusable = true
    })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The cast assumes the row holds only CarouselState.Item values; any other item throws
        // ClassCastException.
        val imageUrl = (item as CarouselState.Item).imageUrl
        (viewHolder.view as ComposeView).setContent { CarouselCard(imageUrl = imageUrl) }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ComposeView).disposeComposition()
    }

    @OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
    private fun windowComposition(context: Context): CompositionContext {
        var activity = context
        // Walks down the ContextWrapper chain until it reaches the Activity; a context that is
        // neither throws ClassCastException.
        while (activity !is Activity) activity = (activity as ContextWrapper).baseContext
        val window = activity.window.decorView
        // Reuses a composition context already set on the decor view tree; only when none exists
        // is a recomposer created and stored on the decor view, so later cards share it.
        return window.findViewTreeCompositionContext()
            ?: window.createLifecycleAwareWindowRecomposer().also { window.compositionContext = it }
    }
}
