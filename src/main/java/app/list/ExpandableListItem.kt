package app.list

/**
 * A list item that can be shown expanded or collapsed.
 */
interface ExpandableListItem : ListItem {
    var isExpanded: Boolean
}
