/*
 * Adds nothing to TypeProvider; MetadataExtensions.getTypeAliasExtension returns this type.
 */
package app.reflect

interface TypeAliasExtension : TypeProvider
