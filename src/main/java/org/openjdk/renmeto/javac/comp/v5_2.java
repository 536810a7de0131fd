/*
 * A Function that binds a Resolve$n and applies it, through the static method Resolve$n.f, to each
 * l0_2 value passed in. The resolver comes first in that call and the value second.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.openjdk.renmeto.javac.util.l0_2;

public final class v5_2 implements Function {

    public final Resolve$n b;

    public v5_2(Resolve$n resolver) {
        b = resolver;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object list) {
        return Resolve$n.f(this.b, (l0_2) list);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
