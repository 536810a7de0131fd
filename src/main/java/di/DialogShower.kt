/*
 * Gets DialogFactoryProvider from the activity through Hilt EntryPoints and sets its dialogFactory
 * as the support fragment manager's fragmentFactory.
 */
package di

import androidx.appcompat.app.AppCompatActivity

import dagger.hilt.EntryPoints

object DialogShower {

    fun show(activity: AppCompatActivity) {
        val dialogFactoryProvider = EntryPoints.get(activity, DialogFactoryProvider::class.java)

        activity.supportFragmentManager.fragmentFactory =
            dialogFactoryProvider.dialogFactory
    }
}
