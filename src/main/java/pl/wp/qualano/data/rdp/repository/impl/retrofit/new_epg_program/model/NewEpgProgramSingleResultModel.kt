/*
 * Wraps a response whose "data" key holds a single program object, or null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model

data class NewEpgProgramSingleResultModel(val data: NewEpgProgramModel?)
