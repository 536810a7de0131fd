/*
 * Function over Operators.k_2 whose result comes from the static Operators.c, called with a Type
 * fixed at construction. One instance maps every operator against the same type.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.openjdk.renmeto.javac.code.Type;

/**
 * Function delegating to Operators.c.
 */
public final class OperatorMapper implements Function<Operators.k_2, Object> {
    public final Type type;

    /**
     * The type is stored by reference and not checked for null.
     */
    public OperatorMapper(Type type) {
        this.type = type;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Operators.k_2 operator) {
        // The fixed type is passed first, then the operator being mapped.
        return Operators.c(type, operator);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
