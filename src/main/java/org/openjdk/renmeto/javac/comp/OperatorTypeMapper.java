/*
 * Function over Operators.OperatorType whose result comes from the static Operators.i, called with
 * an Operators instance fixed at construction. The result is typed Object, so callers must cast
 * it.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

/**
 * Function delegating to Operators.i.
 */
public final class OperatorTypeMapper implements Function<Operators.OperatorType, Object> {
    public final Operators operators;

    /**
     * The Operators instance is stored by reference and not checked for null.
     */
    public OperatorTypeMapper(Operators operators) {
        this.operators = operators;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Operators.OperatorType operator) {
        // The stored Operators instance is passed first, then the operator type.
        return Operators.i(operators, operator);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
