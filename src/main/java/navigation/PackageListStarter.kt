package navigation

import android.content.Context
import android.content.Intent

class PackageListStarter : ScreenStarter {
    /**
     * The plain context starts the activity, so a non-activity context may need a new-task flag.
     * The list is started by name until PackageListActivity builds.
     */
    override fun start(context: Context) {
        context.startActivity(Intent().setClassName(context, "pl.wp.qualano.viper.androidtv.package_list.PackageListActivity"))
    }
}
