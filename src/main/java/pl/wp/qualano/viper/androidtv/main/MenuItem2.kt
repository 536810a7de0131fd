/*
 * Models a menu entry as either a default item or a VOD item that also carries a slug; both share
 * id and name.
 */
package pl.wp.qualano.viper.androidtv.main

sealed class MenuItem2(open val id: Int, open val name: String) {

    data class DefaultMenuItem(
        override val id: Int,
        override val name: String
    ) : MenuItem2(id, name)

    data class VodMenuItem(
        override val id: Int,
        override val name: String,
        val slug: String
    ) : MenuItem2(id, name)
}
