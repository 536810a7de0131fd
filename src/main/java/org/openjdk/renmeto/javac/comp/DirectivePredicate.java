/*
 * Stateless Predicate over Directive.a_2 whose answer comes from the static t3_2.g. The and,
 * negate and or methods combine it with other predicates through Predicate$_CC.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Directive;

/**
 * Predicate delegating to t3_2.g.
 */
public final class DirectivePredicate implements Predicate<Directive.a_2> {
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
        // The directive goes to t3_2.g unchanged; no null check is made here.
        return t3_2.g(directive);
    }
}
