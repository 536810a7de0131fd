/*
 * Shows a dedicated dialog fragment through the support fragment manager. It inherits the base
 * show, so it only runs with an Activity, and it needs that Activity to be an AppCompatActivity.
 */
package pl.wp.qualano.exception.geo_blockade

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseShownInDialogException
import pl.wp.qualano.widget.verification.SeltaNoInsideEuDialogFragment

class SeltaNoInsideEuException : BaseShownInDialogException() {

    override var fatal = false

    override fun showDialog(context: Context) {
        val dialog = SeltaNoInsideEuDialogFragment()

        val activity: AppCompatActivity? = context as? AppCompatActivity
        // If the context is not an AppCompatActivity, the safe cast gives null and !! throws a
        // NullPointerException.
        dialog.show(activity?.supportFragmentManager!!, "buy_package_dialog_tag")
    }

    override fun getUserMessage(context: Context) = context.getString(R.string.tvod_channel_geoblocked_user_inside_ue_content)
}
