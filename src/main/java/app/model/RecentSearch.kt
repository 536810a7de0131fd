package app.model

/**
 * A search the user made, shown again under its title and icon.
 */
data class RecentSearch(val title: String, val iconUrl: String?)
