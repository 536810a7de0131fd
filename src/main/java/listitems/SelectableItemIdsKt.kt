/*
 * The loading item type and id both equal the LoadingItem class hash.
 */
package listitems

val selectableType = LoadingItem::class.hashCode()
val selectableId = selectableType
