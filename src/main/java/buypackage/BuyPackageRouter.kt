/*
 * Routes the package list's actions through the attached context: the details opener for a
 * package, and the URL launcher for web and store pages. With no context attached, each navigation
 * call does nothing.
 */
package buypackage

import android.app.Activity
import android.content.Context
import app.core.Endpoints
import app.web.ExternalUrlLauncher
import be.BaseActivityHolder

/**
 * Opens a package's details screen, and the stores' or the web's pages for the rest.
 */
class BuyPackageRouter(
    private val detailsOpener: (Context, Int) -> Unit,
    private val urlLauncher: ExternalUrlLauncher
) : BaseActivityHolder<Context>(), BuyPackageRouting {

    override fun showBuyPackage(packageId: Int) {
        currentContext()?.let { detailsOpener(it, packageId) }
    }

    override fun showAnotherPackagesExist() = open(Endpoints.myPackagesSettingsUrl)

    /**
     * Opens the Play Store subscription page for this product and this app's package name.
     */
    override fun showGooglePayManageSubscriptions(productId: String) =
        open("https://play.google.com/store/account/subscriptions?sku=$productId&package=${currentContext()?.packageName}")

    override fun showAppleManageSubscriptions() = open(Endpoints.myPackagesSettingsUrl)

    override fun showMyPackages() = open(Endpoints.myPackagesSettingsUrl)

    override fun showManageAccount() = open(Endpoints.settingsUrl)

    /**
     * Only an Activity context can finish. For any other context, or none, this is false and
     * closeScreen does nothing.
     */
    override fun isCloseRequested(): Boolean = (currentContext() as? Activity)?.isFinishing == true

    override fun closeScreen() {
        (currentContext() as? Activity)?.finish()
    }

    private fun open(url: String) {
        // The launcher receives the context, so the page opens from whichever screen is attached
        // now.
        currentContext()?.let { urlLauncher.openUrlIfNotHandled(it, url) }
    }
}
