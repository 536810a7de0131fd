/*
 * Holds the fully qualified SGWPViewModel class name in a non-final static String.
 */
package pl.wp.qualano.superapp.sgwp;

public final class SGWPViewModelClassName {
    public static String SGWPViewModelName = "pl.wp.qualano.superapp.sgwp.SGWPViewModel";
}
