package search

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import pl.wp.qualano.viper.bottomsheet_search.SearchBottomSheetFragment

/**
 * Opens the search bottom sheet in the given BottomSheetBehavior state; the sheet comes from the
 * activity's fragment factory, which gives it its presenter.
 */
class SearchBottomSheetStarter {

    fun start(activity: AppCompatActivity, initState: Int) {
        val manager = activity.supportFragmentManager
        manager.fragmentFactory.instantiate(activity.classLoader, SearchBottomSheetFragment::class.java.name)
            .apply { arguments = bundleOf("search_bottom_sheet_init_state" to initState) }
            .let { it as SearchBottomSheetFragment }
            .show(manager, SearchBottomSheetFragment::class.java.simpleName)
    }
}
