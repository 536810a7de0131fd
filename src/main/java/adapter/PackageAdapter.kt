package adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter
import app.packages.PackageCard
import pl.wp.qualano.data.entity.ChannelPackage

/**
 * The TV package list's cards, one for each package shown.
 */
class PackageAdapter(cardPresenter: Presenter) : ArrayObjectAdapter(cardPresenter) {
    fun show(packages: List<ChannelPackage>) = setItems(packages.map { PackageCard(it) }, null)
}
