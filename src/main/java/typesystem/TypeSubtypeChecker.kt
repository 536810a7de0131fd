/*
 * Single-method contract that checks whether one SimpleTypeMarker is a subtype of another;
 * TypeSystemContext extends it.
 */
package typesystem

interface TypeSubtypeChecker {
    fun isSubtypeOf(subType: SimpleTypeMarker, superType: SimpleTypeMarker): Boolean
}
