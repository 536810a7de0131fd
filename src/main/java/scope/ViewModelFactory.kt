/*
 * Singleton ViewModel factory that passes every request to ViewModelRegistry by Java class and
 * does not pass on the creation extras.
 */
package scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        return ViewModelRegistry.create(modelClass.java)
    }
}
