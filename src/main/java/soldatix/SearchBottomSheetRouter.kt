/*
 * Routing contract, bound to an AppCompatActivity, for opening search.
 */
package soldatix

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface SearchBottomSheetRouter : MvpViewBase<AppCompatActivity> {

    fun openSearchBottomSheet()

}
