/*
 * An empty final class that declares no members and holds no state.
 */
package app.core;

public final class GlideUtils {
}
