/*
 * Named int constants; CardView alone is assigned in the static block, so other classes do not
 * inline it.
 */
package app.cardview;

public final class CardViewStyle {
    public static final int Base_CardView = 2132082704;
    public static final int CardView;
    public static final int CardView_Dark = 2132082979;
    public static final int CardView_Light = 2132082980;

    static {
        CardView = 2132082978;
    }
}
