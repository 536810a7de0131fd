/*
 * View id constants; BaseDialogFragment looks up the three dialog ids for the message text, the
 * cancel button and the ok button.
 */
package app.rules;

public final class ResourceIds {
    public static final int dtm_onclick_timestamp_id = 2131427765;
    public static final int dtm_preview_control_button_id = 2131427766;
    public static final int dtm_visual_control_button_id = 2131427767;
    public static final int hw_dtm_dialog_cancel_tv = 2131428056;
    public static final int hw_dtm_dialog_content_tv = 2131428057;
    public static final int hw_dtm_dialog_ok_tv = 2131428058;
}
