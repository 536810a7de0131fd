/*
 * Adds nothing to TypeProvider; MetadataExtensions.getPropertyExtension returns this type.
 */
package app.reflect

interface PropertyExtension : TypeProvider
