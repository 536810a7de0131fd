package com.talsano.surveys;

/**
 * The survey SDK's drawable resources by name.
 */
public final class DrawableIds {
    public static final int ic_micro_heart = R.drawable.ic_micro_heart;
    public static final int ic_micro_star = R.drawable.ic_micro_star;
    public static final int ic_micro_thumb = R.drawable.ic_micro_thumb;
}
