/*
 * Starts PackageListActivity from the given context with a plain explicit intent that carries no
 * extras.
 */
package navigation

import android.content.Context
import android.content.Intent
import pl.wp.qualano.viper.androidtv.package_list.PackageListActivity

class PackageListStarter : ScreenStarter {
    override fun start(context: Context) {
        context.startActivity(Intent(context, PackageListActivity::class.java))
    }
}
