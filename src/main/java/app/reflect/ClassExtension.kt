/*
 * Adds nothing to TypeProvider; MetadataExtensions.getClassExtension returns this type.
 */
package app.reflect

interface ClassExtension : TypeProvider
