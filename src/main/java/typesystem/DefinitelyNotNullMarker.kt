/*
 * Empty marker extending FlexibleTypeMarker and the result type of asDefinitelyNotNull.
 */
package typesystem

interface DefinitelyNotNullMarker : FlexibleTypeMarker
