package action

import androidx.appcompat.app.AppCompatActivity
import app.core.isTvDevice
import app.login.presenter.RegisterActivityStarter
import app.web.WebActivityStarter
import navigation.BuyPackageStarter
import pl.wp.qualano.data.entity.view_config.ConfigurableAction
import pl.wp.qualano.data.entity.view_config.Default
import pl.wp.qualano.data.entity.view_config.OpenPackageListScreen
import pl.wp.qualano.data.entity.view_config.OpenRegisterScreen
import pl.wp.qualano.data.entity.view_config.OpenUrlInWebView
import pl.wp.qualano.data.entity.view_config.OpenUrlInWebViewForResult
import tvregister.TvRegisterStarter

/**
 * Starts what a configured button (a banner's) names: the package list, the registration (the TV's on a TV), or a web page,
 * for a result where the action asks for one. The default action starts nothing.
 */
class ActionStarter(
    private val buyPackageStarter: BuyPackageStarter,
    private val registerStarter: RegisterActivityStarter,
    private val tvRegisterStarter: TvRegisterStarter,
    private val webStarter: WebActivityStarter
) {

    fun start(activity: AppCompatActivity, action: ConfigurableAction) {
        when (action) {
            OpenPackageListScreen -> buyPackageStarter.start(activity)
            OpenRegisterScreen ->
                if (activity.isTvDevice()) tvRegisterStarter.start(activity, false)
                else registerStarter.startRegisterActivity(activity, false)
            is OpenUrlInWebView -> webStarter.startWebActivity(activity, action.url)
            is OpenUrlInWebViewForResult -> webStarter.startWebActivityForResult(activity, action.url, action.requestCode)
            Default -> Unit
        }
    }
}
