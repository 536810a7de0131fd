/*
 * Fetches one EPG program by id and reshapes it into the multi-station result model that the list
 * queries use, so callers can handle both in the same way. getResults builds the proxy from the
 * given Retrofit and maps the single-result body. Failures go to handleError and then come back as
 * an error Single.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_entry

import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramSingleResultModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramsResultModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramsResultModelForStationData
import pl.wp.qualano.data.rdp.specification.base.new_epg_entity.NewEpgProgramEntitySpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification

import pl.wp.qualano.util.errorSingle
import app.core.handleError

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

import io.reactivex.Single

class NewEpgProgramEntityRetrofitSpecification(
    private val programId: String
) : NewEpgProgramEntitySpecification, RetrofitSpecification {

    /**
     * The success value is a NewEpgProgramsResultModel with one station entry, and model.data is
     * the only program in that entry's list.
     */
    override fun getResults(retrofit: Retrofit): Single<*> =
        retrofit
            .create(NewEpgProgramEntityApiCall::class.java)
            .getProgramEntity(programId = programId)
            .map { model ->
                NewEpgProgramsResultModel(listOf(NewEpgProgramsResultModelForStationData(listOf(model.data))))
            }
            .onErrorResumeNext { e: Throwable ->
                e.handleError()
                // handleError is called first, and then the same throwable is re-emitted as an
                // error Single typed like the success branch.
                e.errorSingle<NewEpgProgramsResultModel, Throwable>()
            }

    interface NewEpgProgramEntityApiCall {

        @GET("entry/{programId}")
        fun getProgramEntity(
            @Path("programId") programId: String
        ): Single<NewEpgProgramSingleResultModel>
    }
}
