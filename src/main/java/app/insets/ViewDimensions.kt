package app.insets

import android.view.View
import android.view.ViewGroup
import pl.qualano.R

val View.storedMargins: Dimensions?
    get() = getTag(R.id.tag_original_margins) as? Dimensions

// Margins are read from the layout params on first access and then kept in a view tag
val View.originalMargins: Dimensions
    get() = storedMargins ?: run {
        val margins = layoutParams as? ViewGroup.MarginLayoutParams
        val dimensions =
                Dimensions(
                    top = margins?.topMargin ?: 0,
                    bottom = margins?.bottomMargin ?: 0,
                    left = margins?.leftMargin ?: 0,
                    right = margins?.rightMargin ?: 0)

        // Storing on first read keeps later inset passes adding to the layout value instead of to
        // an already inset-adjusted one.
        saveOriginalMargins(dimensions)
        dimensions
    }

val View.storedPaddings: Dimensions?
    get() = getTag(R.id.tag_original_paddings) as? Dimensions

// Paddings are read on first access and then kept in a view tag
val View.originalPaddings: Dimensions
    get() = storedPaddings ?: run {
        // Must run before any inset is applied, or the inset-adjusted padding would be stored as
        // the original.
        val dimensions =
                Dimensions(
                    top = paddingTop,
                    bottom = paddingBottom,
                    left = paddingLeft,
                    right = paddingRight)
        saveOriginalPaddings(dimensions)
        dimensions
    }

private fun View.saveOriginalMargins(margins: Dimensions) =
        setTag(R.id.tag_original_margins, margins)

private fun View.saveOriginalPaddings(padding: Dimensions) =
        setTag(R.id.tag_original_paddings, padding)
