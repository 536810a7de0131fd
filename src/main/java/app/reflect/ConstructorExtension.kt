/*
 * Adds nothing to TypeProvider; MetadataExtensions.getConstructorExtension returns this type.
 */
package app.reflect

interface ConstructorExtension : TypeProvider
