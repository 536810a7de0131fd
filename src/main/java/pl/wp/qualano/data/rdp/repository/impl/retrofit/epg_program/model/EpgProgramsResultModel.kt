/*
 * Response wrapper whose one nullable field holds the programs to map.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model

data class EpgProgramsResultModel(
    val epgProgramList: List<EpgProgramModel>?
)
