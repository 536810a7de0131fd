/*
 * Shows the limit-exceeded dialog unless a fragment with the same tag is already in the activity's
 * fragment manager. When none is found, it takes a fresh instance from the injected Provider,
 * stores the channel id and exception in the instance's arguments, and shows it under that same
 * tag.
 */
package pl.wp.qualano.viper.multiroom

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Provider
import pl.wp.qualano.exception.MultiroomLimitExceededException

class MultiroomLimitDialogLauncher @Inject constructor(
    private val dialogFragmentProvider: Provider<MultiRoomLimitExceededDialogFragment>,
) {
    fun showLimitExceededDialog(
        activity: FragmentActivity,
        channelId: String,
        throwable: MultiroomLimitExceededException,
    ) {
        val supportFragmentManager = activity.supportFragmentManager
        val dialogFragment =
            supportFragmentManager.findFragmentByTag("MULTIROOM_LIMIT_EXCEEDED_DIALOG_FRAGMENT_TAG")
        if (dialogFragment == null) {
            val newDialogFragment = dialogFragmentProvider.get().apply {
                // bundleOf rejects values it cannot store, so the exception type must be
                // Serializable or Parcelable for this to work.
                arguments = bundleOf(
                    "MULTIROOM_CHANNEL_ID" to channelId,
                    "MULTIROOM_LIMIT_EXCEEDED_EXCEPTION" to throwable,
                )
            }
            newDialogFragment.show(
                supportFragmentManager,
                "MULTIROOM_LIMIT_EXCEEDED_DIALOG_FRAGMENT_TAG"
            )
        }
    }
}
