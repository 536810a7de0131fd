/*
 * Holds the layout resource id that BaseDialogFragment inflates.
 */
package app.rules;

public final class DialogResourceIds {
    public static final int hw_dtm_dialog = 2131624095;
}
