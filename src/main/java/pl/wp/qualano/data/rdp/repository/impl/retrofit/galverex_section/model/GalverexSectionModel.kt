/*
 * The section as received: a required title and content type string, plus optional vod items and a
 * main category, both null by default.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.model

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel

data class GalverexSectionModel(
    val title: String,
    val contentType: String,
    val elements: List<SectionElements>? = null,
    val mainCategory: MainCategory? = null
) {
    data class SectionElements(
        val item: GalverexVodModel
    )

    data class MainCategory(
        val id: Int
    )
}
