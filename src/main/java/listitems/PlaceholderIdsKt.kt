/*
 * The placeholder row type is the PlaceholderItem class hash, and its id reuses that value.
 */
package listitems

val placeholderType = PlaceholderItem::class.hashCode()
val placeholderId = placeholderType
