/*
 * Predicate over Operators.k_2 whose answer comes from the static Operators.b, called with a Type
 * fixed at construction. Since the type is final, every operator tested by one instance is checked
 * against the same type.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Type;

/**
 * Predicate wrapper for type filtering in Operators.
 */
public final class OperatorPredicate implements Predicate<Operators.k_2> {
    public final Type type;

    /**
     * The type is stored by reference and not checked for null.
     */
    public OperatorPredicate(Type type) {
        this.type = type;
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
    public final boolean test(Operators.k_2 operator) {
        // The fixed type is passed first, then the operator under test.
        return Operators.b(type, operator);
    }
}
