/*
 * Empty component type that only combines Hilt's view component with the generated-component
 * marker.
 */
package app.wiring;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewComponent implements
        dagger.hilt.android.components.ViewComponent,
        GeneratedComponent {
}
