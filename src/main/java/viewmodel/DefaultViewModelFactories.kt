/*
 * Inside composition, gives a saved-state-aware factory for owners that expose a default factory,
 * built with the current Compose context. For any other owner it returns null.
 */
package viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import factory.SavedStateViewModelFactories

@Composable
public fun ViewModelStoreOwner.defaultViewModelFactory(): ViewModelProvider.Factory? =
    (this as? HasDefaultViewModelProviderFactory)?.run {
        SavedStateViewModelFactories.create(LocalContext.current, defaultViewModelProviderFactory)
    }
