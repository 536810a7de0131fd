/*
 * A Predicate over Type values that fixes one Type at construction. Each test calls Infer.a with
 * that fixed Type first and the candidate second. The and, or and negate methods only compose
 * predicates, through the j$ helpers.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Type;

public final class p1_2 implements Predicate {

    public final Type a; public p1_2(Type type) {
        a = type;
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
    public final boolean test(Object candidate) {
        return Infer.a(this.a, (Type) candidate);
    }
}
