/*
 * Builds a domain section from a section model. It turns the content type string into an enum,
 * maps nested items through the injected vod mapper and wraps the optional main category id.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.mapper

import pl.wp.qualano.data.entity.vod.GalverexSection
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_section.model.GalverexSectionModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.GalverexVodModelToGalverexVodMapper

class GalverexSectionModelToGalverexSectionMapper(
    private val galverexVodModelToGalverexVodMapper: GalverexVodModelToGalverexVodMapper
) : BaseMapper<GalverexSectionModel, GalverexSection>() {

    override fun mapOrReturnNull(from: GalverexSectionModel): GalverexSection {
        // Only the exact string "CATALOG" gives CATALOG; any other value, such as "catalog",
        // becomes VODS. Missing elements give an empty vod list, and items the vod mapper turns
        // into null are left out.
        return GalverexSection(
            name = from.title,
            contentType = when (from.contentType) {
                "CATALOG" -> GalverexSection.ContentType.CATALOG
                else -> GalverexSection.ContentType.VODS
            },
            vods = from.elements?.mapNotNull { source ->
                galverexVodModelToGalverexVodMapper.mapOrReturnNull(source.item)
            } ?: listOf(),
            mainCategory = from.mainCategory?.let {
                // When the main category is missing, mainCategory stays null; otherwise only its
                // id is carried over.
                GalverexSection.SectionCategory(
                    id = it.id
                )
            }
        )
    }

}
