package com.talsano.surveys;

/**
 * The survey SDK's integer resources by name.
 */
public final class IntegerIds {
    public static final int talsano_fragment_anim_duration = R.integer.talsano_fragment_anim_duration;
}
