package epg

import app.list.ListItem
import pl.wp.qualano.data.entity.EpgProgram

/**
 * A programme row of a channel's day list.
 */
class EpgProgramItem(val program: EpgProgram) : ListItem {
    override val type = EpgItemTypes.key()
    override val id = program.id
}

object EpgItemTypes {
    fun key() = EpgProgramItem::class.hashCode()
}
