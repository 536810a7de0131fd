/*
 * Holds the fully qualified OpenFMViewModel class name in a non-final static String.
 */
package pl.wp.qualano.superapp.openfm;

public final class OpenFMViewModelClassName {
    public static String OpenFMViewModelName = "pl.wp.qualano.superapp.openfm.OpenFMViewModel";
}
