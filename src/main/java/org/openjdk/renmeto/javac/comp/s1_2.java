/*
 * A stateless BiFunction that casts its first argument to d2_2 and its second to Type, then
 * returns what j on the first gives for the second.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.openjdk.renmeto.javac.code.Type;

public final class s1_2 implements BiFunction {

    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object context, Object type) {
        return ((d2_2) context).j((Type) type);
    }
}
