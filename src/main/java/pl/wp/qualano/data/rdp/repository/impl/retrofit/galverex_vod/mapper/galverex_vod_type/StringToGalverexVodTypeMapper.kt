/*
 * Maps a type string to the GalverexVod.Type constant whose name equals it exactly.
 * mapOrReturnOther turns both a null input and an unmatched name into OTHER.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type

import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.BaseMapper

internal class StringToGalverexVodTypeMapper : BaseMapper<String, GalverexVod.Type>() {

    fun mapOrReturnOther(from: String?): GalverexVod.Type =
        from?.let { mapOrReturnNull(it) } ?: GalverexVod.Type.OTHER

    override fun mapOrReturnNull(from: String): GalverexVod.Type? = GalverexVod.Type.values().find { it.name == from }
}
