package pl.wp.qualano.viper.agreements_blockade.adapter.item

import app.core.ClassIdRegistry
import app.list.ListItem

/**
 * The account row: the signed-in login (null until the user is known) and the logout button.
 */
class AgreementsAccountItem(private var accountLogin: String?) : ListItem {
    override val type: Int = ClassIdRegistry.classIdFifth
    override val id: Int = type

    val login: String? get() = accountLogin

    fun setLogin(login: String?) {
        accountLogin = login
    }
}
