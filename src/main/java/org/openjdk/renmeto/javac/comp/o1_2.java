/*
 * Declares an empty final class with no fields or methods of its own.
 */
package org.openjdk.renmeto.javac.comp;

public final class o1_2 {
}
