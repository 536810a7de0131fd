/*
 * Wraps a program as a list row whose equality and hash follow the wrapped program and whose type
 * is the shared program type.
 */
package listitems

import app.list.ListItem
import app.model.Program
import app.util.NumberParser

class ProgramItem(val program: Program) : ListItem {
    /**
     * When parsing the program id gives null, the id falls back to 0, so several unparsable ids
     * share id 0.
     */
    override val id = NumberParser.parse(program.id) ?: 0
    override val type = tvEpgProgramType

    override fun equals(other: Any?) =
            when {
                this === other -> true
                other is ProgramItem -> program == other.program
                else -> false
            }

    override fun hashCode() =
            program.hashCode()

    override fun toString(): String {
        return "TvEpgProgramItem(program=$program)"
    }
}
