/*
 * Holds the fully qualified AtvAgreementsViewModel class name in a non-final static String.
 */
package pl.wp.qualano.tvod_details.internal.viewmodel;

public final class AtvAgreementsViewModelClassName {
    public static String AtvAgreementsViewModelName = "pl.wp.qualano.tvod_details.internal.viewmodel.AtvAgreementsViewModel";
}
