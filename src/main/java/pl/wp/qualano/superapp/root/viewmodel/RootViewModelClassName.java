/*
 * Holds the fully qualified RootViewModel class name in a non-final static String.
 */
package pl.wp.qualano.superapp.root.viewmodel;

public final class RootViewModelClassName {
    public static String RootViewModelName = "pl.wp.qualano.superapp.root.viewmodel.RootViewModel";
}
