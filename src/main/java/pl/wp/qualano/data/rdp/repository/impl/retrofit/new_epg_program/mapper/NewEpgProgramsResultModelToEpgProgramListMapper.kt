/*
 * Flattens a response of data blocks into one list of EpgProgram. The whole response is rejected
 * when the data list is null, holds a null block, or any block lacks entries.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.mapper

import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramsResultModel

class NewEpgProgramsResultModelToEpgProgramListMapper : BaseMapper<NewEpgProgramsResultModel, List<EpgProgram>>() {
    private val newEpgProgramModelToEpgProgramMapper = NewEpgProgramModelToEpgProgramMapper()

    private fun NewEpgProgramsResultModel.filterContainsNullOrEmpty(): NewEpgProgramsResultModel? {
        return takeIf {
            // An empty data list passes this check and maps to an empty list.
            data != null
                    && !data.contains(null)
                    && !data
                .map { it?.entries != null }
                .contains(false)
        }
    }

    override fun mapOrReturnNull(from: NewEpgProgramsResultModel): List<EpgProgram>? {
        from.filterContainsNullOrEmpty()?.let {
            return it
                .data
                ?.flatMap { data ->
                    data?.entries ?: emptyList()
                }
                ?.filterNotNull()
                ?.mapNotNull(newEpgProgramModelToEpgProgramMapper::mapOrReturnNull)
        }

        return null
    }
}
