/*
 * One rating survey as a DBFlow row, with reactive model operations from BaseRXModel.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

data class RatingSurveyDbModel(
    var id: Int = 0,

    var state: String = "NOT_DISPLAYED",

    var stateUpdateInMillis: Long? = null,

    var lastDismissTimeInMillis: Long? = null,

    var dismissesCount: Int = 0
) : BaseRXModel()
