/*
 * Predicate over Symbol.h_2 whose answer comes from the static Resolve.i, called with a util.l0_2
 * value fixed at construction. Since that value is final, every symbol tested by one instance is
 * checked against the same one.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Symbol;

/**
 * Predicate delegating to Resolve.i.
 */
public final class ResolveEnvPredicate implements Predicate<Symbol.h_2> {
    public final org.openjdk.renmeto.javac.util.l0_2 env;

    /**
     * The value is stored by reference and not checked for null here.
     */
    public ResolveEnvPredicate(org.openjdk.renmeto.javac.util.l0_2 env) {
        this.env = env;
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
    public final boolean test(Symbol.h_2 sym) {
        // The stored value is passed first, then the symbol under test.
        return Resolve.i(env, sym);
    }
}
