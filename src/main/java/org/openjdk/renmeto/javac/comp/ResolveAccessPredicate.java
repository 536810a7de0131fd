/*
 * Stateless Predicate over Symbol.h_2 whose answer comes from the static Resolve.a. The and,
 * negate and or methods combine it with other predicates through Predicate$_CC.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Symbol;

/**
 * Predicate delegating to Resolve.a.
 */
public final class ResolveAccessPredicate implements Predicate<Symbol.h_2> {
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
        // The symbol is passed through as given; any null handling is up to Resolve.a.
        return Resolve.a(sym);
    }
}
