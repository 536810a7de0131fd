/*
 * Adds nothing to TypeProvider; MetadataExtensions.getAnnotationExtension returns this type.
 */
package app.reflect

interface AnnotationExtension : TypeProvider
