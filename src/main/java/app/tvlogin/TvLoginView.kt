package app.tvlogin

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

/**
 * Activity-based view contract that only shows and hides loading.
 */
interface TvLoginView : MvpViewBase<AppCompatActivity> {
    fun showLoading()
    fun hideLoading()
}
