/*
 * Adds no members and exposes TypeSystemContext under another interface type.
 */
package typesystem

interface ExtendedTypeSystemContext : TypeSystemContext
