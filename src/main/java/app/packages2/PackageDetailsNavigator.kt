/*
 * Opens the package details screen by replacing a container's fragment with
 * PackageDetailsFragment, with the package passed in its arguments under "channel_package_key".
 * The two methods differ only in the container: the activity's root content view, or
 * fragmentContainer in the package list activity. Both add the transaction to the back stack under
 * the same tag, so Back removes the details and restores the previous fragment.
 */
package app.packages2

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.viper.androidtv.package_details.PackageDetailsFragment
import pl.wp.qualano.viper.androidtv.package_list.PackageListActivity

class PackageDetailsNavigator {

    fun showDetailsInFragment(channelPackage: ChannelPackage, activity: AppCompatActivity) {
        activity.run {
            // commit schedules the transaction on the main thread instead of running it at once.
            // It throws if called after the activity has saved its state.
            supportFragmentManager
                .beginTransaction()
                .replace(
                    android.R.id.content,
                    PackageDetailsFragment::class.java,
                    bundleOf("channel_package_key" to channelPackage),
                    "package_details_fragment_tag"
                )
                .addToBackStack("package_details_fragment_tag")
                .commit()
        }
    }

    fun showDetailsInList(channelPackage: ChannelPackage, activity: PackageListActivity) {
        activity.run {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    PackageDetailsFragment::class.java,
                    bundleOf("channel_package_key" to channelPackage),
                    "package_details_fragment_tag"
                )
                .addToBackStack("package_details_fragment_tag")
                .commit()
        }
    }
}
