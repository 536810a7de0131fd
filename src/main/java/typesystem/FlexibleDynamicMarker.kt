/*
 * Empty marker extending FlexibleTypeMarker and the nullable result type of asDynamicBounds.
 */
package typesystem

interface FlexibleDynamicMarker : FlexibleTypeMarker
