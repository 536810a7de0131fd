/*
 * Stateless Predicate over Type whose answer is the type's own d0 result.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Type;

/**
 * Predicate testing Type.d0.
 */
public final class TypeFlagPredicate implements Predicate<Type> {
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
        // Calls d0 directly on the input, so testing a null Type throws NullPointerException.
        return input.d0();
    }
}
