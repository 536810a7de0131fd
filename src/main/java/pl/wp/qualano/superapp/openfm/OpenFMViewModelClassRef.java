/*
 * Stores the OpenFMViewModel class name as a public static String that any code can reassign.
 */
package pl.wp.qualano.superapp.openfm;

public final class OpenFMViewModelClassRef {
    public static String OpenFMViewModelNameRef = "pl.wp.qualano.superapp.openfm.OpenFMViewModel";
}
