/*
 * Extension helpers that turn image lists into URL strings, dropping images without a URL, plus
 * the source value used to mark TV-on-demand items.
 */
@file:JvmName("GalverexVodModelToGalverexVodMapperKt")

package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel

val List<GalverexVodModel.Image>.mapToImageUrlList: List<String>
    get() = mapNotNull { it.url?.toValidUrl }

// Protocol-relative URLs get the https scheme.
private val String.toValidUrl: String
    get() = if (startsWith("//")) "https:$this" else this

internal const val VOD_SOURCE_RAKUTEN_TV = "RAKUTEN_TV"
