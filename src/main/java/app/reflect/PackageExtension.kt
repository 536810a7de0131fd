/*
 * Adds nothing to TypeProvider; MetadataExtensions.getPackageExtension returns this type.
 */
package app.reflect

interface PackageExtension : TypeProvider
