/*
 * Holds a channel category as a DBFlow row with reactive save and load support.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

/**
 * Because every field has a default, Kotlin also generates a no-argument constructor.
 */
data class ChannelCategoryDbModel(
        var id: Int = 0,
        var name: String = ""
) : BaseRXModel()
