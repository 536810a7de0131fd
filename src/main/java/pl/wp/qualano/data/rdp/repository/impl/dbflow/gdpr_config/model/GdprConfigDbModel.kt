/*
 * Stored row for a GdprConfig, with each choice saved as enum name text.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

/**
 * Decision columns default to NOT_SET; screen and decision time default to null.
 */
data class GdprConfigDbModel(
    var id: Int = 0,
    var cookie: String = "NOT_SET",
    var marketing: String = "NOT_SET",
    var fingerprint: String = "NOT_SET",
    var geolocation: String = "NOT_SET",
    var screen: String? = null,
    var decisionTimeInMillis: Long? = null
) : BaseRXModel()
