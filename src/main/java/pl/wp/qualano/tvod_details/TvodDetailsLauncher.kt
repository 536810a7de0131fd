/*
 * Opens the TVOD details screen for a vodId. It adds a new TVODFragment over the activity's
 * content view in a single back-stack transaction. It can first pop the current top entry so the
 * new screen takes its place in history.
 */
package pl.wp.qualano.tvod_details

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import javax.inject.Provider

class TvodDetailsLauncher(
    private val tVODFragmentProvider: Provider<TVODFragment>,
) {

    fun showTvodDetails(
        activity: AppCompatActivity,
        vodId: Int,
        popBackStack: Boolean = false
    ) {
        val supportFragmentManager = activity.supportFragmentManager
        if (popBackStack) {
            supportFragmentManager.popBackStack()
        }

        with(supportFragmentManager.beginTransaction()) {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            setReorderingAllowed(true)
            add(android.R.id.content, tVODFragmentProvider.get().apply {
                arguments = TVODFragment.createArguments(vodId)
            }, "tvod_details_fragment_tag")
            // The back-stack entry lets Back remove this fragment again.
            addToBackStack("tvod_details_fragment_tag")
            commit()
        }
    }
}
