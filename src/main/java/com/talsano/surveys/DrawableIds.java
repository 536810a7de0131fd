/*
 * Copies five drawable resource IDs from the generated R class into public constants, each named
 * exactly like the resource it holds, so callers can refer to them through this class.
 */
package com.talsano.surveys;

/**
 * The survey SDK's drawable resources by name.
 */
public final class DrawableIds {
    public static final int ic_micro_heart = R.drawable.ic_micro_heart;
    public static final int ic_micro_star = R.drawable.ic_micro_star;
    public static final int ic_micro_thumb = R.drawable.ic_micro_thumb;
    public static final int talsano_micro_checkbox = R.drawable.talsano_micro_checkbox;
    public static final int talsano_micro_radio = R.drawable.talsano_micro_radio;
}
