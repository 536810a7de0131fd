/*
 * Closes the picker by finishing the held activity, if one is attached.
 */
package app.velmetec

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder

class VelmeTecRouter :
    BaseActivityHolder<AppCompatActivity>(),
    VelmeTecRouting {

    override fun close() {
        getRelatedContext()?.finish()
    }
}
