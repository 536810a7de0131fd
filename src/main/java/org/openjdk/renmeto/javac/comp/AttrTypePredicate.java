/*
 * Stateless Predicate over Type whose answer is whatever Attr.p returns for the tested type. The
 * and, negate and or methods build compound predicates through Predicate$_CC, so an instance
 * combines like any other predicate.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Type;

/**
 * Predicate wrapper for type checks in Attr.
 */
public final class AttrTypePredicate implements Predicate<Type> {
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
    public final boolean test(Type input) {
        // The type is passed through as given; any null handling is up to Attr.p.
        return Attr.p(input);
    }
}
