package pl.wp.qualano.viper.agreements_blockade.adapter.item

import app.core.ClassIdRegistry
import app.list.ListItem

/**
 * The separator row under the error row.
 */
class AgreementsFooterItem : ListItem {
    override val type: Int = ClassIdRegistry.classIdFourth
    override val id: Int = type
}
