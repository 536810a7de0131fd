/*
 * Stores the TVODDetailsViewModel class name as a public static String that can be reassigned.
 */
package pl.wp.qualano.tvod_details.internal.viewmodel;

public final class TVODDetailsViewModelClassRef {
    public static String TVODDetailsViewModelNameRef = "pl.wp.qualano.tvod_details.internal.viewmodel.TVODDetailsViewModel";
}
