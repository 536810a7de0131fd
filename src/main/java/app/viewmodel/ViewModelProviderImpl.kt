/*
 * Returns the view model stored under a key. If the stored entry is missing or of another class,
 * it creates one through the factory and stores it. One lock makes concurrent calls on this
 * provider return a single instance per key.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Companion.VIEW_MODEL_KEY
import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelProvider.OnRequeryFactory
import androidx.lifecycle.ViewModelStore
import scope.g_2
import kotlin.reflect.KClass

class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: Factory,
    private val defaultExtras: CreationExtras,
) {
    private val lock = Any()

    @Suppress("UNCHECKED_CAST")
    operator fun <T : ViewModel> get(modelClass: KClass<T>, key: String = g_2.c(modelClass)): T {
        synchronized(lock) {
            val viewModel = store[key]

            // An entry of a different class is not returned: a new model is created and put over
            // it under the same key.
            if (modelClass.isInstance(viewModel)) {
                if (factory is OnRequeryFactory) {
                    factory.onRequery(viewModel!!)
                }
                return viewModel as T
            }

            val extras = MutableCreationExtras(defaultExtras)
            // Each new model gets a copy of the default extras plus its own store key under
            // VIEW_MODEL_KEY.
            extras[VIEW_MODEL_KEY] = key
            return createViewModel(factory, modelClass, extras).also {
                store.put(key, it)
            }
        }
    }
}
