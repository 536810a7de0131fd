/*
 * A stateless BiFunction that calls l on its first argument, cast to d2_2, with its second
 * argument cast to Type, and returns the result.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.openjdk.renmeto.javac.code.Type;

public final class q1_2 implements BiFunction {

    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object context, Object type) {
        return ((d2_2) context).l((Type) type);
    }
}
