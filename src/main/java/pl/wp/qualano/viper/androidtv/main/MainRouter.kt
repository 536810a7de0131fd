/*
 * Handles navigateBack by starting SearchTvActivity from the held activity; when getActivity()
 * returns null, nothing is started.
 */
package pl.wp.qualano.viper.androidtv.main

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder
import pl.wp.qualano.viper.androidtv.search.SearchTvActivity

class MainRouter : BaseActivityHolder<AppCompatActivity>(), AtvMainRouter {

  override fun navigateBack() {
    getActivity()?.run {
      startActivity(Intent(this, SearchTvActivity::class.java))
    }
  }
}
