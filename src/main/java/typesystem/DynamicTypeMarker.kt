/*
 * Empty marker extending RigidTypeMarker; asDynamicType returns it and getFlexibleArgument takes
 * it.
 */
package typesystem

interface DynamicTypeMarker : RigidTypeMarker
