/*
 * A BiFunction that binds a Resolve$n and a g0_2. For each Symbol.g_2 and l0_2 pair, it returns
 * the static method Resolve$n.e called with the bound pair followed by both arguments.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.BiFunction$_CC;

import java.util.function.BiFunction;
import java.util.function.Function;

import org.openjdk.renmeto.javac.code.Symbol;
import org.openjdk.renmeto.javac.util.g0_2;
import org.openjdk.renmeto.javac.util.l0_2;

public final class s5_2 implements BiFunction {

    public final Resolve$n a; public final g0_2 b;

    public s5_2(Resolve$n resolver, g0_2 scope) {
        a = resolver;
        b = scope;
    }

    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object symbol, Object list) {
        // Either cast throws ClassCastException if its argument has the wrong type.
        return Resolve$n.e(this.a, this.b, (Symbol.g_2) symbol, (l0_2) list);
    }
}
