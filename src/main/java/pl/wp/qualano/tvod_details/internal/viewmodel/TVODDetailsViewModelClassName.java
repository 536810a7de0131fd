/*
 * Holds the fully qualified TVODDetailsViewModel class name in a non-final static String.
 */
package pl.wp.qualano.tvod_details.internal.viewmodel;

public final class TVODDetailsViewModelClassName {
    public static String TVODDetailsViewModelName = "pl.wp.qualano.tvod_details.internal.viewmodel.TVODDetailsViewModel";
}
