package pl.wp.qualano.superapp.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import javax.inject.Provider
import login.selection.LoginSelectionScreen

/**
 * Opens the screens the super app leaves its own pages for: the sign-in selection as an activity,
 * settings and the package list pushed over the super app's content on the back stack, so that
 * back returns to the super app. The fragments come from the providers of MainActivity's
 * SettingsFragment and BuyPackageFragment.
 */
class SuperAppRouter(
    private val loginSelectionScreen: LoginSelectionScreen,
    private val settingsFragment: Provider<out Fragment>,
    private val buyPackageFragment: Provider<out Fragment>,
) {

    fun startLoginSelection(activity: FragmentActivity) {
        loginSelectionScreen.start(activity)
    }

    fun openSettings(activity: FragmentActivity) {
        push(activity, settingsFragment.get()) {}
    }

    /**
     * onOpened runs once the package list is in place.
     */
    fun openBuyPackage(activity: FragmentActivity, onOpened: () -> Unit = {}) {
        push(activity, buyPackageFragment.get(), onOpened)
    }

    private fun push(activity: FragmentActivity, fragment: Fragment, onOpened: () -> Unit) {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
        fragmentManager.executePendingTransactions()
        onOpened()
    }
}
