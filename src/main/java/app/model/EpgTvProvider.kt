/*
 * Immutable provider record; isOwned defaults to null and position to Integer.MAX_VALUE when not
 * given.
 */
package app.model

import pl.wp.qualano.data.entity.EpgChannel

data class EpgTvProvider(
        val id: Int,
        val name: String,
        val icon: String?,
        val melsaLix: List<EpgChannel>?,
        val melsaLixCount: Int?,
        val isOwned: Boolean? = null,
        val position: Int = Integer.MAX_VALUE
)
