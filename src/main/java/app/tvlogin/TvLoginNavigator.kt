/*
 * Places the TV login fragment over the activity's root content view and records it on the back
 * stack under a fixed name. One call returns as soon as the transaction is committed; the other
 * suspends until TvLoginHelper reports a result.
 */
package app.tvlogin

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import pl.wp.qualano.viper.androidtv.login.TvLoginFragment

class TvLoginNavigator {

    fun showLoginFragment(activity: FragmentActivity, popBackStack: Boolean = false) {
        val fragmentManager = activity.supportFragmentManager
        // Popping first makes the new login fragment take the place of the top back-stack entry
        // rather than stacking on it.
        if (popBackStack) {
            fragmentManager.popBackStack()
        }
        val transaction = fragmentManager.beginTransaction()
        transaction.add(
            android.R.id.content,
            TvLoginFragment::class.java,
            null,
            null
        )
        transaction.addToBackStack("login_atv_fragment_tag")
        transaction.commit()
    }

    suspend fun showLoginFragmentSuspend(activity: AppCompatActivity): Boolean {
        val transaction = activity.supportFragmentManager.beginTransaction()
        transaction.add(
            android.R.id.content,
            TvLoginFragment::class.java,
            null,
            null
        )
        transaction.addToBackStack("login_atv_fragment_tag")
        transaction.commit()
        // Returns whatever TvLoginHelper.awaitTvLoginResult yields for this activity's fragment
        // manager.
        return TvLoginHelper.awaitTvLoginResult(activity.supportFragmentManager, activity)
    }

}
