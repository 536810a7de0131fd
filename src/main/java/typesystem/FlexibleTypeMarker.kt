/*
 * Empty marker extending KotlinTypeMarker; lowerBound and upperBound each reduce it to
 * SimpleTypeMarker.
 */
package typesystem

interface FlexibleTypeMarker : KotlinTypeMarker
