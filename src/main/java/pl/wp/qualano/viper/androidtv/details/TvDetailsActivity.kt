package pl.wp.qualano.viper.androidtv.details

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import di.DialogShower

/**
 * A programme's details on TV; the card comes under "CHANNEL_BUNDLE" (TvDetailsStarter).
 */
@AndroidEntryPoint
class TvDetailsActivity : Hilt_TvDetailsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragment factory is set before super.onCreate, ahead of any fragment restore.
        DialogShower.show(this)
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, TvDetailsFragment::class.java, null, null)
                .commit()
        }
    }
}
