/*
 * Marks whether a selected provider is a pinned one or a standard one.
 */
package pl.wp.qualano.data.entity

enum class SelectedProviderType {
    PINNED, STANDARD
}
