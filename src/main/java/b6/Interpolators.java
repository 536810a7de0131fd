/*
 * Holds two int constants named for interpolators, with adjacent values 0x7f0d000e and 0x7f0d000f.
 */
package b6;

public final class Interpolators {

    public static final int mr_fast_out_slow_in = 0x7f0d000e;

    public static final int mr_linear_out_slow_in = 0x7f0d000f;
}
