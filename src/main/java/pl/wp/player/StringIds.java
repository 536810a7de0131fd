/*
 * Republishes the player's string resource identifiers from R.string as public static final int
 * fields with matching names; each value is an id, so the text itself is looked up through the
 * Android resources, which pick the string for the current locale.
 */
package pl.wp.player;

public final class StringIds {

    /**
     * Button descriptions come in pairs where a control has two states, such as add and remove
     * from favourites or open and close full screen.
     */
    public static final int button_description_add_to_favourites = R.string.button_description_add_to_favourites;
    public static final int button_description_close_full_screen = R.string.button_description_close_full_screen;
    public static final int button_description_open_full_screen = R.string.button_description_open_full_screen;
    public static final int button_description_pause = R.string.button_description_pause;
    public static final int button_description_play = R.string.button_description_play;
    public static final int button_description_remove_from_favourites = R.string.button_description_remove_from_favourites;
    public static final int exo_track_selection_title_video = R.string.exo_track_selection_title_video;
    /**
     * View descriptions include separate strings for the panel hidden and visible states.
     */
    public static final int view_description_player = R.string.view_description_player;
    public static final int view_description_player_panel_hidden = R.string.view_description_player_panel_hidden;
    public static final int view_description_player_panel_visible = R.string.view_description_player_panel_visible;
    public static final int wppl_advertisement_information = R.string.wppl_advertisement_information;
    /**
     * Cast status strings, grouped under the wppl_cast_ prefix.
     */
    public static final int wppl_cast_connected_with = R.string.wppl_cast_connected_with;
    public static final int wppl_cast_connecting = R.string.wppl_cast_connecting;
    public static final int wppl_cast_default_value = R.string.wppl_cast_default_value;
    public static final int wppl_cast_loading_video_on = R.string.wppl_cast_loading_video_on;
    public static final int wppl_cast_playing_on = R.string.wppl_cast_playing_on;
    public static final int wppl_cast_session_terminated = R.string.wppl_cast_session_terminated;
    /**
     * Error texts include a retry button label and separate messages for a missing clip, codec,
     * connection and crypto failures.
     */
    public static final int wppl_error_button_retry = R.string.wppl_error_button_retry;
    public static final int wppl_error_clip_not_found = R.string.wppl_error_clip_not_found;
    public static final int wppl_error_codec = R.string.wppl_error_codec;
    public static final int wppl_error_connection = R.string.wppl_error_connection;
    public static final int wppl_error_media_codec_crypto = R.string.wppl_error_media_codec_crypto;
    public static final int wppl_live_tv = R.string.wppl_live_tv;
    /**
     * Skip-ad button text and skip-ad information are separate strings.
     */
    public static final int wppl_skip_ad_button_text = R.string.wppl_skip_ad_button_text;
    public static final int wppl_skip_ad_information = R.string.wppl_skip_ad_information;
    public static final int wppl_time_separator = R.string.wppl_time_separator;
}
