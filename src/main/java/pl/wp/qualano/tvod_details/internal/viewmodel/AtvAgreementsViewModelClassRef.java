/*
 * Stores the AtvAgreementsViewModel class name as a public static String that can be reassigned.
 */
package pl.wp.qualano.tvod_details.internal.viewmodel;

public final class AtvAgreementsViewModelClassRef {
    public static String AtvAgreementsViewModelNameRef = "pl.wp.qualano.tvod_details.internal.viewmodel.AtvAgreementsViewModel";
}
