/*
 * Two states a search view can take: collapsed or expanded.
 */
package pl.wp.qualano.data.entity

enum class SearchViewState {
    COLLAPSED, EXPANDED
}
