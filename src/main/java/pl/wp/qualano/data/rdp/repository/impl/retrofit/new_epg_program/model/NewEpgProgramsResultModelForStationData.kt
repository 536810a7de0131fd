/*
 * One station's group, whose "entries" key holds its programs; the list and its items may be null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model

data class NewEpgProgramsResultModelForStationData(val entries: List<NewEpgProgramModel?>?)
