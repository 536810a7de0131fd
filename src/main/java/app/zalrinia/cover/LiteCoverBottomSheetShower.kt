/*
 * Shows the lite package bottom sheet unless one is already attached to the activity's fragment
 * manager.
 */
package app.zalrinia.cover

import androidx.appcompat.app.AppCompatActivity
import app.core.isNull
import javax.inject.Provider
import androidx.fragment.app.DialogFragment

class LiteCoverBottomSheetShower(private val bottomSheetFragment: Provider<out DialogFragment>) {
    fun show(activity: AppCompatActivity) {
        val manager = activity.supportFragmentManager
        // The tag check prevents stacking duplicate sheets on repeated calls. The provider is only
        // asked for a fragment when none is found.
        if (manager.findFragmentByTag("lite_package_bottom_sheet_fragment_tag").isNull()) {
            bottomSheetFragment.get().show(manager, "lite_package_bottom_sheet_fragment_tag")
        }
    }
}
