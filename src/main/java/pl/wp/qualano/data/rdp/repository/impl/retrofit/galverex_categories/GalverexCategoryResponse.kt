/*
 * Holds one category's numeric id and name from a response.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_categories

data class GalverexCategoryResponse(
    val id: Int,
    val name: String
)
