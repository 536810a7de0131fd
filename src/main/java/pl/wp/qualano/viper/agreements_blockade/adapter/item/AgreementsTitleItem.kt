package pl.wp.qualano.viper.agreements_blockade.adapter.item

import app.core.ClassIdRegistry
import app.list.ListItem

/**
 * The agreements header row: the terms and marketing checkboxes and the confirm button.
 */
class AgreementsTitleItem : ListItem {
    override val type: Int = ClassIdRegistry.classIdThird
    override val id: Int = type
}
