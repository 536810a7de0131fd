/*
 * Integer constants named for preview and visual-mode dialog, button and toast texts; the values
 * run consecutively.
 */
package app.rules;

/**
 * Being static final int constants, they are inlined into callers at compile time, so changing a
 * value means recompiling every user.
 */
public final class DtmStringIds {
    public static final int dtm_preview_control_button_description = 2132017647;
    public static final int dtm_preview_dialog_button_confirm = 2132017648;
    public static final int dtm_preview_float_dialog_message = 2132017649;
    public static final int dtm_preview_toast_failed = 2132017650;
    public static final int dtm_visual_control_button_description = 2132017651;
    public static final int dtm_visual_dialog_button_cancel = 2132017652;
    public static final int dtm_visual_dialog_button_confirm = 2132017653;
    public static final int dtm_visual_dialog_message = 2132017654;
    public static final int dtm_visual_toast_connect_failed = 2132017655;
    public static final int dtm_visual_toast_disconnect = 2132017656;
}
