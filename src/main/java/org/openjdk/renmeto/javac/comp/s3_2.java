/*
 * A Predicate over Symbol.g_2 values that carries a t3_2 and a Set from construction. Each test is
 * decided by the static method t3_2.s, which receives the owner, the set and the symbol in that
 * order.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.Set;
import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Symbol;

public final class s3_2 implements Predicate {

    public final t3_2 a; public final Set b; public s3_2(t3_2 owner, Set symbols) {
        a = owner;
        // The set is kept by reference, so later changes to it are visible to subsequent tests.
        b = symbols;
    }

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
        return t3_2.s(this.a, this.b, (Symbol.g_2) symbol);
    }
}
