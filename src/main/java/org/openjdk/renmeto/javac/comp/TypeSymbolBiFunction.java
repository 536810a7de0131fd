/*
 * BiFunction over a Symbol.g_2 and a util.l0_2 whose result is the fixed code.i0_2 instance's t
 * method applied to both. The result is typed Object, so callers must cast it.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.openjdk.renmeto.javac.code.Symbol;

/**
 * Function delegating to code.i0_2.t.
 */
public final class TypeSymbolBiFunction implements BiFunction<Symbol.g_2, org.openjdk.renmeto.javac.util.l0_2, Object> {
    public final org.openjdk.renmeto.javac.code.i0_2 types;

    public TypeSymbolBiFunction(org.openjdk.renmeto.javac.code.i0_2 types) {
        // The i0_2 instance is stored by reference; a null one fails only once apply runs.
        this.types = types;
    }

    public BiFunction andThen(Function function) {
        // The two-argument result of apply is fed to the given one-argument function.
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Symbol.g_2 symbol, org.openjdk.renmeto.javac.util.l0_2 symbols) {
        return types.t(symbol, symbols);
    }
}
