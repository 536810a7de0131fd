/*
 * Declares the lookup of one EPG program by its id.
 */
package app.epg4

import source.BaseSource
import io.reactivex.Single
import pl.wp.qualano.data.entity.EpgProgram

interface EpgInteractor : BaseSource {
	fun getProgramById(programId: String): Single<EpgProgram>
}
