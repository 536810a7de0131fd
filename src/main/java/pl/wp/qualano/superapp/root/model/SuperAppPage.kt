/*
 * The app's pages, each pairing a label string resource with an icon and a selected-state icon
 * drawable.
 */
package pl.wp.qualano.superapp.root.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import pl.wp.qualano.superapp.DrawableIds
import pl.wp.qualano.superapp.StringIds

/**
 * The annotations let lint check that each Int is a string or drawable resource ID rather than an
 * arbitrary number.
 */
enum class SuperAppPage(
    @StringRes val labelResId: Int,
    @DrawableRes val iconResId: Int,
    @DrawableRes val iconSelectedResId: Int
) {
    WATCH(
        labelResId = StringIds.watch,
        iconResId = DrawableIds.ic_superapp_watch,
        iconSelectedResId = DrawableIds.ic_superapp_watch_active
    ),
    READ(
        labelResId = StringIds.read,
        iconResId = DrawableIds.ic_superapp_read,
        iconSelectedResId = DrawableIds.ic_superapp_read_active
    ),
    LISTEN(
        labelResId = StringIds.listen,
        iconResId = DrawableIds.ic_superapp_listen,
        iconSelectedResId = DrawableIds.ic_superapp_listen_active
    )
}
