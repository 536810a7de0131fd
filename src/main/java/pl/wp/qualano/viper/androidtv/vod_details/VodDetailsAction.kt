/*
 * Models the fixed set of buttons on a VOD details screen as a sealed hierarchy of singleton
 * actions, each carrying a string resource and an optional drawable. toLeanbackAction turns one
 * into a leanback Action at display time, resolving the label and icon against the given Context.
 */
package pl.wp.qualano.viper.androidtv.vod_details

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Action
import pl.qualano.R

sealed class VodDetailsAction(
    val labelRes: Int,
    val iconRes: Int? = null
) {
    // The label resource doubles as the leanback action id
    val actionId: Long = labelRes.toLong()

    /**
     * Builds a fresh Action on each call; of the actions declared here, only the two favourites
     * actions supply an icon, and the rest pass null.
     */
    fun toLeanbackAction(context: Context): Action = Action(
        actionId,
        context.getString(labelRes),
        null,
        iconRes?.let { ContextCompat.getDrawable(context, it) }
    )

    object PlayAction : VodDetailsAction(R.string.atv_vod_details_action_play)
    object BuyAction : VodDetailsAction(R.string.atv_vod_details_action_buy)
    object ResumeAction : VodDetailsAction(R.string.atv_vod_details_action_resume)
    object GoToSeasonsAction : VodDetailsAction(R.string.atv_vod_details_action_go_to_seasons)
    object RemoveLastWatchedAction : VodDetailsAction(R.string.atv_vod_details_action_remove_last_watched)
    object AddFavouritesAction : VodDetailsAction(
        R.string.atv_vod_details_action_add_favourites,
        R.drawable.ic_add_favourite
    )

    object RemoveFavouritesAction : VodDetailsAction(
        R.string.atv_vod_details_action_remove_favourites,
        R.drawable.ic_remove_favourite
    )
}
