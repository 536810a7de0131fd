/*
 * Holds one static method that does nothing and returns at once.
 */
package compat.api;

public final class CreateCompatNoOp {
    public static void noOp() {}
}
