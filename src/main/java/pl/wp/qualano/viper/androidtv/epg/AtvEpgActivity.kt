/*
 * Shows the EPG screen by placing an AtvEpgFragment in the window's content container, and passes
 * each later intent to that fragment so it can jump to the channel the intent names. The window is
 * set up through DialogShower before super.onCreate.
 */
package pl.wp.qualano.viper.androidtv.epg

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import dagger.hilt.android.AndroidEntryPoint
import di.DialogShower
import pl.qualano.R

@AndroidEntryPoint
class AtvEpgActivity : Hilt_AtvEpgActivity() {

    private val dialogShower = DialogShower

    fun configureWindow(activity: AppCompatActivity) {
        dialogShower.show(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        configureWindow(this)
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(android.R.id.content, AtvEpgFragment::class.java, null, null)
            transaction.commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A finishing activity skips forwarding, so no scroll is queued on a screen that is
        // closing.
        if (isFinishing) {
            return
        }
        (supportFragmentManager.findFragmentById(android.R.id.content) as? AtvEpgFragment)
            ?.setChannelFromIntent(intent)
    }
}
