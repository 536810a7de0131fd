package tvregister

import androidx.appcompat.app.AppCompatActivity
import app.login.ActivityStarter
import pl.wp.qualano.viper.androidtv.register.TvRegisterFragment

/**
 * Opens the TV registration screen over the current one, as TvLoginNavigator opens the TV login.
 */
class TvRegisterStarter : ActivityStarter {

    override fun start(activity: AppCompatActivity, popBackStack: Boolean) {
        val fragmentManager = activity.supportFragmentManager
        if (popBackStack) {
            fragmentManager.popBackStack()
        }
        fragmentManager.beginTransaction()
            .add(android.R.id.content, TvRegisterFragment::class.java, null, null)
            .addToBackStack("register_atv_fragment_tag")
            .commit()
    }
}
