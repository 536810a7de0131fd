/*
 * Republishes the player's drawable resource identifiers from the generated R.drawable class as
 * public static final int fields of the same names, so callers can reference drawables through
 * this class. Each value is read from R when the class is initialized and is a plain resource id,
 * not a drawable; turning it into an image still goes through the Android resource APIs.
 */
package pl.wp.player;

/**
 * The class is final, so it can't be subclassed, and it holds nothing but the copied ids.
 */
public final class DrawableIds {

    /**
     * The favourite images come as an active and an inactive pair.
     */
    public static final int ic_favourite_active = R.drawable.ic_favourite_active;
    public static final int ic_favourite_inactive = R.drawable.ic_favourite_inactive;
    /**
     * Paired live and not-live button images, followed by separate pause and play button images.
     */
    public static final int wppl_btn_live = R.drawable.wppl_btn_live;
    public static final int wppl_btn_not_live = R.drawable.wppl_btn_not_live;
    public static final int wppl_btn_pause = R.drawable.wppl_btn_pause;
    public static final int wppl_btn_play = R.drawable.wppl_btn_play;
    /**
     * Control panel images: background, full-screen on and off, info, and further below mute,
     * play, pause, seek bar and skip-ad icons.
     */
    public static final int wppl_control_panel_background = R.drawable.wppl_control_panel_background;
    public static final int wppl_control_panel_full_screen_off_icon = R.drawable.wppl_control_panel_full_screen_off_icon;
    public static final int wppl_control_panel_full_screen_on_icon = R.drawable.wppl_control_panel_full_screen_on_icon;
    public static final int wppl_control_panel_info_icon = R.drawable.wppl_control_panel_info_icon;
    /**
     * Age-marked icons are separate drawables per marked variant plus a default one; choosing
     * among them is left to the code that reads these fields.
     */
    public static final int wppl_control_panel_minimal_age_12_icon = R.drawable.wppl_control_panel_minimal_age_12_icon;
    public static final int wppl_control_panel_minimal_age_16_icon = R.drawable.wppl_control_panel_minimal_age_16_icon;
    public static final int wppl_control_panel_minimal_age_18_icon = R.drawable.wppl_control_panel_minimal_age_18_icon;
    public static final int wppl_control_panel_minimal_age_7_icon = R.drawable.wppl_control_panel_minimal_age_7_icon;
    public static final int wppl_control_panel_minimal_age_default_icon = R.drawable.wppl_control_panel_minimal_age_default_icon;
    public static final int wppl_control_panel_mute_off_icon = R.drawable.wppl_control_panel_mute_off_icon;
    public static final int wppl_control_panel_mute_on_icon = R.drawable.wppl_control_panel_mute_on_icon;
    public static final int wppl_control_panel_pause_icon = R.drawable.wppl_control_panel_pause_icon;
    public static final int wppl_control_panel_play_icon = R.drawable.wppl_control_panel_play_icon;
    public static final int wppl_control_panel_seekbar_background = R.drawable.wppl_control_panel_seekbar_background;
    public static final int wppl_control_panel_seekbar_thumb = R.drawable.wppl_control_panel_seekbar_thumb;
    public static final int wppl_control_panel_skip_ad_icon = R.drawable.wppl_control_panel_skip_ad_icon;
    /**
     * Custom button backgrounds have a combined entry plus normal and pressed variants, and the
     * seek bar has separate control, progress, background, primary and secondary entries.
     */
    public static final int wppl_custom_animated_loader = R.drawable.wppl_custom_animated_loader;
    public static final int wppl_custom_button_background = R.drawable.wppl_custom_button_background;
    public static final int wppl_custom_button_background_normal = R.drawable.wppl_custom_button_background_normal;
    public static final int wppl_custom_button_background_pressed = R.drawable.wppl_custom_button_background_pressed;
    public static final int wppl_custom_error = R.drawable.wppl_custom_error;
    public static final int wppl_custom_loader = R.drawable.wppl_custom_loader;
    public static final int wppl_custom_seek_bar_control = R.drawable.wppl_custom_seek_bar_control;
    public static final int wppl_custom_seek_bar_progress = R.drawable.wppl_custom_seek_bar_progress;
    public static final int wppl_custom_seek_bar_progress_background = R.drawable.wppl_custom_seek_bar_progress_background;
    public static final int wppl_custom_seek_bar_progress_primary = R.drawable.wppl_custom_seek_bar_progress_primary;
    public static final int wppl_custom_seek_bar_progress_secondary = R.drawable.wppl_custom_seek_bar_progress_secondary;
    public static final int wppl_gradient_bottom = R.drawable.wppl_gradient_bottom;
    public static final int wppl_gradient_top = R.drawable.wppl_gradient_top;
    /**
     * Transport icons for fast forward, pause, play and rewind, then timeshift live and not-live
     * icons, each with a hover variant.
     */
    public static final int wppl_ic_fast_forward = R.drawable.wppl_ic_fast_forward;
    public static final int wppl_ic_pause = R.drawable.wppl_ic_pause;
    public static final int wppl_ic_play = R.drawable.wppl_ic_play;
    public static final int wppl_ic_rewind = R.drawable.wppl_ic_rewind;
    public static final int wppl_ic_timeshift_live = R.drawable.wppl_ic_timeshift_live;
    public static final int wppl_ic_timeshift_live_hover = R.drawable.wppl_ic_timeshift_live_hover;
    public static final int wppl_ic_timeshift_not_live = R.drawable.wppl_ic_timeshift_not_live;
    public static final int wppl_ic_timeshift_not_live_hover = R.drawable.wppl_ic_timeshift_not_live_hover;
    public static final int wppl_live_tv_icon = R.drawable.wppl_live_tv_icon;
    public static final int wppl_middle_button_background_large = R.drawable.wppl_middle_button_background_large;
    public static final int wppl_middle_button_background_small = R.drawable.wppl_middle_button_background_small;
    /**
     * This id is listed after the wppl_ entries rather than in the alphabetical order the rest of
     * the list follows.
     */
    public static final int ic_chat = R.drawable.ic_chat;

}
