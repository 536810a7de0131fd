package app.wiring;

import components.ApplicationComponentType;

import generated.GeneratedComponent;

import managers.ActivityComponents;
import managers.RetainedComponents;

/**
 * Application-level component: it builds activity and retained components and adds no members of
 * its own.
 */
public abstract class ApplicationComponent implements
        ApplicationComponentType,
        ActivityComponents.BuilderEntryPoint,
        RetainedComponents.RetainedEntryPoint,
        GeneratedComponent {
}
