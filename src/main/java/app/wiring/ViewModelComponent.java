package app.wiring;

import components.ViewModelComponentType;

import generated.GeneratedComponent;

import viewmodel.ViewModelComponents;

/**
 * ViewModel-level component with a single entry point interface.
 */
public abstract class ViewModelComponent implements
        ViewModelComponentType,
        ViewModelComponents.ViewModelEntryPoint,
        GeneratedComponent {
}
