/*
 * A mutable row holding a recent search's title, icon URL and epoch-millisecond timestamp, all
 * nullable and defaulting to null.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

data class RecentSearchDbModel(
    var title: String? = null,
    var timestamp: Long? = null,
    var iconUrl: String? = null
) : BaseRXModel()
