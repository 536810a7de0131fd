package app.list

/**
 * An item of a delegating list adapter; type picks the delegate (values from ClassIdRegistry).
 */
interface ListItem {
    val type: Int
    val id: Int
}
