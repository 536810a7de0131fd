/*
 * Empty subtype of SimpleTypeMarker; TypeSystemContext's capture queries take it as a parameter.
 */
package typesystem

interface CapturedSimpleMarker : SimpleTypeMarker
