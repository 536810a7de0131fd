/*
 * Adds nothing to TypeProvider; MetadataExtensions.getTypeParameterExtension returns this type.
 */
package app.reflect

interface TypeParameterExtension : TypeProvider
