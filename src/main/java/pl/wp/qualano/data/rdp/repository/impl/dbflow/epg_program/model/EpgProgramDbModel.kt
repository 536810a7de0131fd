/*
 * Holds one EPG program as a DBFlow row that extends BaseRXModel.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

/**
 * Every property has a default, so an empty instance can be built without arguments before its
 * columns are filled.
 */
data class EpgProgramDbModel(
	var id: Int = 0,
	var entryId: String = "",
	var stationId: Int = 0,
	var title: String = "",
	var genre: String = "",
	var startTimeInMillis: Long = 0,
	var endTimeInMillis: Long = 0,
	var imgUrl: String = ""
) : BaseRXModel()
