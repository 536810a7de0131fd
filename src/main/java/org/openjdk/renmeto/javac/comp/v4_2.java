/*
 * A stateless Function that maps an i0_2 to the result of the static method
 * Operators.OperatorType.r. Composition through andThen and compose is delegated to the j$
 * helpers.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.openjdk.renmeto.javac.code.i0_2;

public final class v4_2 implements Function {

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object operand) {
        return Operators.OperatorType.r((i0_2) operand);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
