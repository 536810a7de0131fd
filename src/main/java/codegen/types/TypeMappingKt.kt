/*
 * Converts JavaPoet-style type names into KotlinPoet type names. toTypeName dispatches on the
 * concrete kind, and the other functions recurse back into it for type arguments, bounds and array
 * components. Boxed primitives, Object and the KnownClassNames types map to fixed constants, while
 * other classes are rebuilt from package and simple names. Anything unmatched that does not unbox
 * to a primitive throws.
 */
package codegen.types

import com.squareup.kotlinpoet.TypeName
import com.squareup.kotlinpoet.a_2
import com.squareup.kotlinpoet.p_2
import com.squareup.kotlinpoet.v_2
import com.squareup.kotlinpoet.w_2
import com.squareup.kotlinpoet.x_2
import javapoet.ArrayTypeName
import javapoet.ClassName
import javapoet.ParameterizedTypeName
import javapoet.TypeVariableName
import javapoet.WildcardTypeName
import javapoet.TypeName as JavaTypeName

/**
 * Boxed names match here, so java.lang.Integer hits a constant while a user class falls through to
 * the rebuild branches.
 */
internal fun ClassName.toKotlinPoetClassName(): a_2 {
    return when {
        this == JavaTypeName.BOOLEAN.box() -> v_2.d
        this == JavaTypeName.BYTE.box() -> v_2.e
        this == JavaTypeName.CHAR.box() -> v_2.i
        this == JavaTypeName.SHORT.box() -> v_2.f
        this == JavaTypeName.INT.box() -> v_2.g
        this == JavaTypeName.LONG.box() -> v_2.h
        this == JavaTypeName.FLOAT.box() -> v_2.j
        this == JavaTypeName.DOUBLE.box() -> v_2.k
        this == JavaTypeName.OBJECT -> v_2.a
        this == KnownClassNames.CHAR_SEQUENCE -> v_2.m
        this == KnownClassNames.STRING -> v_2.l
        this == KnownClassNames.LIST -> v_2.u
        this == KnownClassNames.SET -> v_2.v
        this == KnownClassNames.MAP -> v_2.w
        this == KnownClassNames.ENUM -> v_2.M
        // A nested class such as Outer.Inner has simple names [Outer, Inner]; the else branch
        // passes Outer first and the rest as varargs, keeping the nesting.
        this.simpleNames().size == 1 -> a_2(packageName(), simpleName())
        else -> a_2(
            packageName(),
            simpleNames().first(),
            *simpleNames().drop(1).toTypedArray()
        )
    }
}

/**
 * Converts the raw type and each type argument recursively, so List<Map<String, Integer>> is
 * rebuilt bottom-up.
 */
internal fun ParameterizedTypeName.toParameterizedTypeName(): p_2 {
    return p_2.l.b(
        rawType.toKotlinPoetClassName(),
        *typeArguments.map(JavaTypeName::toTypeName).toTypedArray()
    )
}

internal fun JavaTypeName.toTypeName(): TypeName {
    return when (this) {
        is ClassName -> toKotlinPoetClassName()
        is ParameterizedTypeName -> toParameterizedTypeName()
        is TypeVariableName -> toTypeVariableName()
        is WildcardTypeName -> toWildcardTypeName()
        is ArrayTypeName -> {
            // Only boolean, byte, char, short, int, long, float and double components have dedicated
            // constants. Any other component, e.g. String[], is converted and wrapped generically.
            val primitiveType = componentType
            when (primitiveType) {
                JavaTypeName.BOOLEAN -> v_2.E
                JavaTypeName.BYTE -> v_2.F
                JavaTypeName.CHAR -> v_2.G
                JavaTypeName.SHORT -> v_2.H
                JavaTypeName.INT -> v_2.I
                JavaTypeName.LONG -> v_2.J
                JavaTypeName.FLOAT -> v_2.K
                JavaTypeName.DOUBLE -> v_2.L
                else -> p_2.l.b(
                    v_2.b,
                    componentType.toTypeName()
                )
            }
        }
        else -> {
            val type = this
            // Primitive names land here; unboxed() leaves them unchanged, so int maps to the same
            // constant as Integer does above.
            when (unboxed()) {
                JavaTypeName.BOOLEAN -> v_2.d
                JavaTypeName.BYTE -> v_2.e
                JavaTypeName.CHAR -> v_2.i
                JavaTypeName.SHORT -> v_2.f
                JavaTypeName.INT -> v_2.g
                JavaTypeName.LONG -> v_2.h
                JavaTypeName.FLOAT -> v_2.j
                JavaTypeName.DOUBLE -> v_2.k
                else -> error("Unrecognized type $type")
            }
        }
    }
}

/**
 * Bounds, when present, are each converted through toTypeName and passed as varargs alongside the
 * name.
 */
internal fun TypeVariableName.toTypeVariableName(): w_2 =
    if (bounds.isEmpty()) {
        w_2.m.d(name)
    } else {
        w_2.m.f(
            name,
            *bounds.map(JavaTypeName::toTypeName).toTypedArray()
        )
    }

/**
 * A single lower bound (? super X) takes the first branch; otherwise upperBounds[0] is read, and ?
 * extends Object maps to one fixed constant.
 */
internal fun WildcardTypeName.toWildcardTypeName(): x_2 =
    if (lowerBounds.size == 1) {
        x_2.k.a(lowerBounds.first().toTypeName())
    } else {
        if (upperBounds[0] == JavaTypeName.OBJECT) {
            v_2.V
        } else {
            x_2.k.c(upperBounds[0].toTypeName())
        }
    }

/**
 * Leaves non-boxed names, including primitives, unchanged.
 */
internal fun JavaTypeName.unboxed(): JavaTypeName =
    if (isBoxedPrimitive()) unbox() else this
