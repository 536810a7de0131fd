/*
 * Wraps a program list response. The JSON timeline key fills programs, and errors overrides the
 * member inherited from ApiResponseModel.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.program.model

import com.google.gson.annotations.SerializedName

import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiErrorModel
import pl.wp.qualano.data.rdp.repository.base.retrofit.model.ApiResponseModel

data class ProgramsResultModel(override val errors: List<ApiErrorModel>?,
                               @SerializedName("timeline") val programs: List<ProgramModel>?) :
        ApiResponseModel()
