package pl.wp.qualano.viper.androidtv.main

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder

class MainRouter : BaseActivityHolder<AppCompatActivity>(), AtvMainRouter {

  /**
   * Does nothing when no activity is held. Despite the name, it opens search rather than closing a
   * screen. Search is started by name until SearchTvActivity builds.
   */
  override fun navigateBack() {
    getActivity()?.run {
      startActivity(
        Intent().setClassName(this, "pl.wp.qualano.viper.androidtv.search.SearchTvActivity")
      )
    }
  }
}
