package packageitem

import app.core.ClassIdRegistry
import app.list.ListItem
import app.model.ChannelPackageBundle

/**
 * One package cell of the buy-package list.
 */
data class PackageItem(val bundle: ChannelPackageBundle) : ListItem {
    override val type: Int = ClassIdRegistry.classIdFourteenth
    override val id: Int = bundle.channelPackage.id
}
