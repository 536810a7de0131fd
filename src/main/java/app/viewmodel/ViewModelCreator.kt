package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.Factory
import kotlin.reflect.KClass

// Falls back to the older create overloads when the factory does not implement the newer ones.
@Suppress("Deprecation")
fun <VM : ViewModel> createViewModel(
    factory: Factory,
    modelClass: KClass<VM>,
    extras: CreationExtras
): VM {
    // Only AbstractMethodError is caught; other factory failures propagate.
    return try {
        factory.create(modelClass, extras)
    } catch (e: AbstractMethodError) {
        try {
            factory.create(modelClass.java, extras)
        } catch (e: AbstractMethodError) {
            // The extras are dropped here, including VIEW_MODEL_KEY.
            factory.create(modelClass.java)
        }
    }
}
