/*
 * Function over util.l0_2 whose result is the fixed code.i0_2 instance's B method applied to the
 * input. The result is typed Object, so callers must cast it to whatever B returns.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

/**
 * Function delegating to code.i0_2.B.
 */
public final class TypeMapperFunction implements Function<org.openjdk.renmeto.javac.util.l0_2, Object> {
    public final org.openjdk.renmeto.javac.code.i0_2 types;

    /**
     * The i0_2 instance is stored by reference; a null one fails only once apply runs.
     */
    public TypeMapperFunction(org.openjdk.renmeto.javac.code.i0_2 types) {
        this.types = types;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(org.openjdk.renmeto.javac.util.l0_2 symbols) {
        // The input goes to B unchanged.
        return types.B(symbols);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
