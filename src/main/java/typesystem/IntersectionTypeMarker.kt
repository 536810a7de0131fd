/*
 * Empty marker extending RigidTypeMarker that declares no members of its own.
 */
package typesystem

interface IntersectionTypeMarker : RigidTypeMarker
