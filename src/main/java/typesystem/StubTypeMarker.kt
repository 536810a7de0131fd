/*
 * Empty marker extending RigidTypeMarker; getStubParameter maps it to a TypeParameterMarker.
 */
package typesystem

interface StubTypeMarker : RigidTypeMarker
