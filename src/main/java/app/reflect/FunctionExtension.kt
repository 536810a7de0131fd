/*
 * Adds nothing to TypeProvider; MetadataExtensions.getFunctionExtension returns this type.
 */
package app.reflect

interface FunctionExtension : TypeProvider
