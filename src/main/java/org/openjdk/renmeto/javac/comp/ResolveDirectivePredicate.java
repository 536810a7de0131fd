/*
 * Predicate over Directive.a_2 whose answer comes from the static Resolve.b, called with a
 * Symbol.h_2 fixed at construction. Since the symbol is final, every directive tested by one
 * instance is matched against the same symbol.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Directive;
import org.openjdk.renmeto.javac.code.Symbol;

/**
 * Predicate wrapper for directive matching in Resolve.
 */
public final class ResolveDirectivePredicate implements Predicate<Directive.a_2> {
    public final Symbol.h_2 symbol;

    /**
     * The symbol is stored by reference and not checked for null here.
     */
    public ResolveDirectivePredicate(Symbol.h_2 symbol) {
        this.symbol = symbol;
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
    public final boolean test(Directive.a_2 directive) {
        // The fixed symbol is passed first, then the directive under test.
        return Resolve.b(symbol, directive);
    }
}
