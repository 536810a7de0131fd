/*
 * Empty component type for Hilt's view-model level, adding the entry point Hilt uses to obtain
 * view-model factories.
 */
package app.wiring;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponent implements
        dagger.hilt.android.components.ViewModelComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {
}
