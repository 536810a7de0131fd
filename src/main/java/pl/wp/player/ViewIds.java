/*
 * Republishes the player's view identifiers from R.id as public static final int fields of the
 * same names, each read from R when the class is initialized. Each value is an id given to a view
 * in the layout resources; a name here does not show which layout declares that view.
 */
package pl.wp.player;

public final class ViewIds {

    public static final int btn_live = R.id.btn_live;
    public static final int controls_barrier = R.id.controls_barrier;
    public static final int guideline_center = R.id.guideline_center;
    public static final int language_preferences_button_container = R.id.language_preferences_button_container;
    public static final int middle_button_background = R.id.middle_button_background;
    public static final int middle_button_barrier = R.id.middle_button_barrier;
    public static final int photo = R.id.photo;
    public static final int video_view = R.id.video_view;
    /**
     * This name also exists in StringIds, but the two fields come from R.id and R.string and are
     * separate ids.
     */
    public static final int wppl_advertisement_information = R.id.wppl_advertisement_information;
    /**
     * Cast-related views: the cast container with title and value texts, and further below the
     * control panel's cast button, its holder and a loading view.
     */
    public static final int wppl_cast = R.id.wppl_cast;
    public static final int wppl_cast_title_text = R.id.wppl_cast_title_text;
    public static final int wppl_cast_value_text = R.id.wppl_cast_value_text;
    public static final int wppl_control_description_text = R.id.wppl_control_description_text;
    /**
     * Views under the control panel share the wppl_control_panel_ prefix; the field of the same
     * name in LayoutIds is a different value, taken from R.layout.
     */
    public static final int wppl_control_panel = R.id.wppl_control_panel;
    public static final int wppl_control_panel_bottom_bar_subtitle = R.id.wppl_control_panel_bottom_bar_subtitle;
    public static final int wppl_control_panel_bottom_bar_title = R.id.wppl_control_panel_bottom_bar_title;
    public static final int wppl_control_panel_cast_button = R.id.wppl_control_panel_cast_button;
    public static final int wppl_control_panel_cast_button_holder = R.id.wppl_control_panel_cast_button_holder;
    public static final int wppl_control_panel_cast_loading = R.id.wppl_control_panel_cast_loading;
    public static final int wppl_control_panel_chat_button = R.id.wppl_control_panel_chat_button;
    public static final int wppl_control_panel_content = R.id.wppl_control_panel_content;
    public static final int wppl_control_panel_cover_photo = R.id.wppl_control_panel_cover_photo;
    /**
     * Bar ids for the dead, live and no-controls states, named like the bottom bar layout variants
     * in LayoutIds.
     */
    public static final int wppl_control_panel_dead_bar = R.id.wppl_control_panel_dead_bar;
    public static final int wppl_control_panel_fast_forward_button = R.id.wppl_control_panel_fast_forward_button;
    public static final int wppl_control_panel_favourite_button = R.id.wppl_control_panel_favourite_button;
    public static final int wppl_control_panel_full_screen_button = R.id.wppl_control_panel_full_screen_button;
    public static final int wppl_control_panel_info_button = R.id.wppl_control_panel_info_button;
    public static final int wppl_control_panel_live_bar = R.id.wppl_control_panel_live_bar;
    public static final int wppl_control_panel_loader = R.id.wppl_control_panel_loader;
    public static final int wppl_control_panel_loader_image = R.id.wppl_control_panel_loader_image;
    public static final int wppl_control_panel_middle = R.id.wppl_control_panel_middle;
    /**
     * Minimal-age views appear twice, once in the control panel and once as
     * wppl_description_minimal_age, as distinct ids.
     */
    public static final int wppl_control_panel_minimal_age = R.id.wppl_control_panel_minimal_age;
    public static final int wppl_control_panel_no_controls_bar = R.id.wppl_control_panel_no_controls_bar;
    public static final int wppl_control_panel_play_pause_button = R.id.wppl_control_panel_play_pause_button;
    public static final int wppl_control_panel_rewind_button = R.id.wppl_control_panel_rewind_button;
    public static final int wppl_control_panel_seek_bar = R.id.wppl_control_panel_seek_bar;
    public static final int wppl_control_panel_time = R.id.wppl_control_panel_time;
    public static final int wppl_control_panel_title = R.id.wppl_control_panel_title;
    public static final int wppl_control_panel_top_bar = R.id.wppl_control_panel_top_bar;
    public static final int wppl_control_panel_without_loader = R.id.wppl_control_panel_without_loader;
    /**
     * Description views: layout, minimal age, title and top bar.
     */
    public static final int wppl_description_layout = R.id.wppl_description_layout;
    public static final int wppl_description_minimal_age = R.id.wppl_description_minimal_age;
    public static final int wppl_description_title = R.id.wppl_description_title;
    public static final int wppl_description_top_bar = R.id.wppl_description_top_bar;
    /**
     * Error views: the container, retry button, image and text; the retry id shares its name with
     * a string id in StringIds.
     */
    public static final int wppl_error = R.id.wppl_error;
    public static final int wppl_error_button_retry = R.id.wppl_error_button_retry;
    public static final int wppl_error_image = R.id.wppl_error_image;
    public static final int wppl_error_text = R.id.wppl_error_text;
    /**
     * Skippable-ad button and information views; their names differ from the skip_ad string and
     * drawable names.
     */
    public static final int wppl_skippable_ad_button = R.id.wppl_skippable_ad_button;
    public static final int wppl_skippable_ad_information = R.id.wppl_skippable_ad_information;
}
