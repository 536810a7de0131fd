/*
 * Stores the RootViewModel class name as a public static String that can be reassigned.
 */
package pl.wp.qualano.superapp.root.viewmodel;

public final class RootViewModelClassRef {
    public static String RootViewModelNameRef = "pl.wp.qualano.superapp.root.viewmodel.RootViewModel";
}
