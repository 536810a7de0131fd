/*
 * A stateless Predicate that casts each candidate to Symbol.b_2 and accepts it when the static
 * method Resolve$n.b returns true. A candidate that is not a b_2 throws ClassCastException instead
 * of being rejected.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Symbol;

public final class t5_2 implements Predicate {

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object symbol) {
        return Resolve$n.b((Symbol.b_2) symbol);
    }
}
