package buypackage

/**
 * Where the package list leads: a package's details, the stores' subscription pages, the user's
 * packages and account on the web.
 */
interface BuyPackageRouting {
    fun showBuyPackage(packageId: Int)
    fun showAnotherPackagesExist()
    fun showGooglePayManageSubscriptions(productId: String)
    fun showAppleManageSubscriptions()
    fun showMyPackages()
    fun showManageAccount()
    fun isCloseRequested(): Boolean
    fun closeScreen()
}
