/*
 * The program row type comes from the ProgramItem class hash.
 */
package listitems

val tvEpgProgramType = ProgramItem::class.hashCode()
