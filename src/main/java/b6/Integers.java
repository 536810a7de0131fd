/*
 * Holds five int constants named for animation durations and a route-update delay. Their values
 * are consecutive, 0x7f0c0057 to 0x7f0c005b, and are copied into reading classes when those
 * compile.
 */
package b6;

public final class Integers {

    public static final int mr_cast_volume_slider_layout_animation_duration_ms = 0x7f0c0057;

    public static final int mr_controller_volume_group_list_animation_duration_ms = 0x7f0c0058;

    public static final int mr_controller_volume_group_list_fade_in_duration_ms = 0x7f0c0059;

    public static final int mr_controller_volume_group_list_fade_out_duration_ms = 0x7f0c005a;

    public static final int mr_update_routes_delay_ms = 0x7f0c005b;
}
