/*
 * Empty marker extending KotlinTypeMarker; both captured marker interfaces derive from it.
 */
package typesystem

interface SimpleTypeMarker : KotlinTypeMarker
