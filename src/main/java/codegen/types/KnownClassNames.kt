/*
 * Shared ClassName constants for common java.lang and java.util types; the type mapping compares
 * incoming class names against them by equality to pick fixed replacements.
 */
package codegen.types

import javapoet.ClassName

internal object KnownClassNames {
    val CHAR_SEQUENCE: ClassName =
        ClassName.get("java.lang", "CharSequence")
    val STRING: ClassName =
        ClassName.get("java.lang", "String")
    val LIST: ClassName =
        ClassName.get("java.util", "List")
    val SET: ClassName =
        ClassName.get("java.util", "Set")
    val MAP: ClassName =
        ClassName.get("java.util", "Map")
    val ENUM: ClassName =
        ClassName.get("java.lang", "Enum")
}
