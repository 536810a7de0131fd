package app.tvlogin

import androidx.appcompat.app.AppCompatActivity
import mvp.MvpViewBase

interface TvLoginView : MvpViewBase<AppCompatActivity> {
    /**
     * Paired with hideLoading, which should be called on both success and error.
     */
    fun showLoading()
    fun hideLoading()
}
