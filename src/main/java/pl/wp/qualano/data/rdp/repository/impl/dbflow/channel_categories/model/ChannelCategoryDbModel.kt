package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model

import hf.a_2

/**
 * Every parameter has a default, so the JVM class also gets a no-argument constructor.
 */
data class ChannelCategoryDbModel(
        var id: Int = 0,
        var name: String = ""
) : a_2()
