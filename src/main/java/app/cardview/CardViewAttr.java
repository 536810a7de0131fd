/*
 * Holds named int constants, one per field, with no methods or behavior.
 */
package app.cardview;

public final class CardViewAttr {

    public static final int cardBackgroundColor = 2130968769;
    public static final int cardCornerRadius = 2130968770;
    public static final int cardElevation = 2130968771;
    public static final int cardMaxElevation = 2130968774;
    public static final int cardPreventCornerOverlap = 2130968775;
    public static final int cardUseCompatPadding = 2130968777;
    /**
     * This field gets its value in the static block instead of at its declaration, so it is not a
     * compile-time constant: other classes read it at run time rather than copying the number in.
     */
    public static final int cardViewStyle;
    public static final int contentPadding = 2130969005;
    public static final int contentPaddingBottom = 2130969006;
    public static final int contentPaddingLeft = 2130969008;
    public static final int contentPaddingRight = 2130969009;
    public static final int contentPaddingTop = 2130969011;

    static {
        cardViewStyle = 2130968778;
    }

}
