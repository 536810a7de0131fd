/*
 * A Function that binds a Resolve$n and a g0_2. It applies to l0_2 values by calling the static
 * method Resolve$n.c with the bound pair first and the value last. Composition goes through the j$
 * Function helpers.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.openjdk.renmeto.javac.util.g0_2;
import org.openjdk.renmeto.javac.util.l0_2;

public final class r5_2 implements Function {

    public final Resolve$n b;
    public final g0_2 c;

    public r5_2(Resolve$n resolver, g0_2 scope) {
        b = resolver;
        c = scope;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object list) {
        // A non-l0_2 argument throws ClassCastException at this cast.
        return Resolve$n.c(this.b, this.c, (l0_2) list);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
