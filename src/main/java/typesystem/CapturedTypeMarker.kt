/*
 * Empty subtype of SimpleTypeMarker, returned by asCaptured and accepted by lowerBoundIfFlexible.
 */
package typesystem

interface CapturedTypeMarker : SimpleTypeMarker
