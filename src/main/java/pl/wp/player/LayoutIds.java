/*
 * Republishes the player's layout resource identifiers from the generated R.layout class as public
 * static final int fields of the same names, each read from R when the class is initialized.
 */
package pl.wp.player;

public final class LayoutIds {

    public static final int media_route_button = R.layout.media_route_button;
    public static final int wppl_clip_description = R.layout.wppl_clip_description;
    public static final int wppl_control_panel = R.layout.wppl_control_panel;
    /**
     * The bottom bar has a base layout plus dead, live and no-controls variants, each with its own
     * layout id.
     */
    public static final int wppl_control_panel_bottom_bar = R.layout.wppl_control_panel_bottom_bar;
    public static final int wppl_control_panel_bottom_bar_dead = R.layout.wppl_control_panel_bottom_bar_dead;
    public static final int wppl_control_panel_bottom_bar_live = R.layout.wppl_control_panel_bottom_bar_live;
    public static final int wppl_control_panel_bottom_bar_no_controls = R.layout.wppl_control_panel_bottom_bar_no_controls;
    public static final int wppl_control_panel_error = R.layout.wppl_control_panel_error;
    public static final int wppl_control_panel_loader = R.layout.wppl_control_panel_loader;
    public static final int wppl_control_panel_middle = R.layout.wppl_control_panel_middle;
    public static final int wppl_control_panel_top_bar = R.layout.wppl_control_panel_top_bar;
    /**
     * A control panel layout without the loader exists alongside the full control panel layout.
     */
    public static final int wppl_control_panel_without_loader = R.layout.wppl_control_panel_without_loader;
    public static final int wppl_media_player_exo_video_view = R.layout.wppl_media_player_exo_video_view;
    public static final int wppl_galverex_player_video_view = R.layout.wppl_galverex_player_video_view;
}
