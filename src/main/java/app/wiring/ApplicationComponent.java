/*
 * Abstract, empty component type for Hilt's activity-retained level. It also takes on the entry
 * points Hilt uses to build activity components and to reach the retained lifecycle.
 */
package app.wiring;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ApplicationComponent implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
}
