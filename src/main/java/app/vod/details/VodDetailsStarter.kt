/*
 * Opens the VoD details fragment in the activity's content area, passes the VoD id and type name
 * as arguments, and adds the fragment to the back stack.
 */
package app.vod.details

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.viper.androidtv.vod_details.AtvVodDetailsFragment

class VodDetailsStarter {


    fun showVodDetails(
        activity: AppCompatActivity,
        vodId: Int,
        vodType: GalverexVod.Type,
        popBackStack: Boolean = false
    ) {
        with(activity.supportFragmentManager) {
            // When popBackStack is set, the top back-stack entry is popped before the new
            // transaction is queued, so the new details replace that entry instead of stacking on
            // it.
            if (popBackStack) {
                popBackStack()
            }
            beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .setReorderingAllowed(true)
                .replace(
                    android.R.id.content, AtvVodDetailsFragment::class.java,
                    bundleOf(VOD_DETAILS_VOD_ID to vodId, VOD_DETAILS_VOD_TYPE to vodType.name),
                    VOD_DETAILS_FRAGMENT_TAG
                )
                .addToBackStack(VOD_DETAILS_FRAGMENT_TAG)
                .commit()
        }
    }

}

/**
 * These keys name the fragment arguments, and the type is stored as its enum name.
 */
const val VOD_DETAILS_VOD_TYPE = "vod_details_vod_type"
const val VOD_DETAILS_VOD_ID = "vod_details_vod_id"

private const val VOD_DETAILS_FRAGMENT_TAG = "vod_details_fragment_tag"
