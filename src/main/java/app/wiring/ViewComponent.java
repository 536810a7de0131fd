package app.wiring;

import components.ViewComponentType;

import generated.GeneratedComponent;

/**
 * Marker type for view components; it adds no members.
 */
public abstract class ViewComponent implements
        ViewComponentType,
        GeneratedComponent {
}
