/*
 * Named int constants; the first two are set in the static block, so callers read them at run time
 * rather than inlining them.
 */
package app.cardview;

public final class CardViewColor {
    public static final int cardview_dark_background;
    public static final int cardview_light_background;
    public static final int cardview_shadow_end_color = 2131099760;
    public static final int cardview_shadow_start_color = 2131099761;

    static {
        cardview_dark_background = 2131099758;
        cardview_light_background = 2131099759;
    }
}
