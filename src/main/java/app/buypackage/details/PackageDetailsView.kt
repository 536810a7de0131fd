/*
 * Declares what the package details presenter can push: banner URL, description text, feature
 * strings.
 */
package app.buypackage.details

import jy.ErrorView
import itemview.ItemView

interface PackageDetailsView : ItemView<Any>, ErrorView {

    fun showBannerImage(bannerUrl: String)
    fun showDescription(description: String)
    fun showFeatures(features: List<String>)
}
