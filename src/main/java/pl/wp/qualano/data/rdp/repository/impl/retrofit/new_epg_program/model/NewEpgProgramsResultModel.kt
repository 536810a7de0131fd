/*
 * Wraps a response whose "data" key holds one group of programs per station; the list and its
 * items may be null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model

data class NewEpgProgramsResultModel(val data: List<NewEpgProgramsResultModelForStationData?>?)
