/*
 * Stores the SGWPViewModel class name as a public static String that can be reassigned.
 */
package pl.wp.qualano.superapp.sgwp;

public final class SGWPViewModelClassRef {
    public static String SGWPViewModelNameRef = "pl.wp.qualano.superapp.sgwp.SGWPViewModel";
}
