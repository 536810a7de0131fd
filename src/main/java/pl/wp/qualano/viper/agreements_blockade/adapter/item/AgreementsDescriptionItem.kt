package pl.wp.qualano.viper.agreements_blockade.adapter.item

import app.core.ClassIdRegistry
import app.list.ListItem

/**
 * The error row shown when the blockade's load fails, with its retry button.
 */
class AgreementsDescriptionItem : ListItem {
    override val type: Int = ClassIdRegistry.classIdSixth
    override val id: Int = type
}
