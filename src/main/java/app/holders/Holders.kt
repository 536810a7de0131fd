/*
 * Nested singleton objects, with getters returning ItemHolder and DeepHolder.
 */
package app.holders

object Holders {
    val itemHolder: ItemHolder
        get() = ItemHolder

    object NestedHolders {
        val deepHolder: DeepHolder
            get() = DeepHolder

        object DeepHolder
    }

    object ItemHolder

    object SettingsHolder
}
