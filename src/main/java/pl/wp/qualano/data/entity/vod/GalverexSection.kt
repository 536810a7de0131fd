/*
 * Holds a named section of VOD entries with its content kind and an optional main category known
 * only by id.
 */
package pl.wp.qualano.data.entity.vod

data class GalverexSection(
    val name: String,
    val contentType: ContentType,
    val vods: List<GalverexVod>,
    val mainCategory: SectionCategory?
) {
    data class SectionCategory(val id: Int) {
        override fun toString(): String = "MainCategory(id=$id)"
    }

    enum class ContentType {
        CATALOG,
        VODS
    }
}
