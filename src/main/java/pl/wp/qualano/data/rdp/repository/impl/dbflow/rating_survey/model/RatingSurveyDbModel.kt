package pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.model

import hf.a_2

/**
 * The default state string must stay a RatingSurveyState constant name, or mapping a default row
 * will throw.
 */
data class RatingSurveyDbModel(
    var id: Int = 0,

    var state: String = "NOT_DISPLAYED",

    var stateUpdateInMillis: Long? = null,

    var lastDismissTimeInMillis: Long? = null,

    var dismissesCount: Int = 0
) : a_2()
