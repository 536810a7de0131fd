/*
 * Stateless Predicate over Type that answers with Attr.m for the tested type. It differs from
 * AttrTypePredicate only in the Attr method it calls, and combines with other predicates through
 * Predicate$_CC.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Type;

/**
 * Predicate wrapper for type checks in Attr.
 */
public final class AttrTypeTestPredicate implements Predicate<Type> {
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
        // The type goes to Attr.m exactly as received; nothing is checked here first.
        return Attr.m(input);
    }
}
