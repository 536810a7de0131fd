/*
 * Adds nothing to TypeProvider; MetadataExtensions.getTypeExtension returns this type.
 */
package app.reflect

interface TypeExtension : TypeProvider
