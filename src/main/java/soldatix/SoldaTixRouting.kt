/*
 * Opens the search bottom sheet through the starter with the held activity; when no activity is
 * attached, the call does nothing.
 */
package soldatix

import be.BaseActivityHolder
import androidx.appcompat.app.AppCompatActivity
import search.SearchBottomSheetStarter

class SoldaTixRouting(searchBottomSheetStarter: SearchBottomSheetStarter) :
        BaseActivityHolder<AppCompatActivity>(), SearchBottomSheetRouter {

    private val starter: SearchBottomSheetStarter = searchBottomSheetStarter

    override fun openSearchBottomSheet() {
        activity?.let {
            starter.start(it, 3)
        }
    }

}
