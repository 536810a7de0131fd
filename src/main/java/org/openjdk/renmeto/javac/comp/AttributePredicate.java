/*
 * Predicate over Attribute that forwards each test to the static y0_2.l together with a context
 * and a flag fixed at construction. Both fields are final, so one instance keeps applying the same
 * context and flag to every attribute it tests.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Attribute;

/**
 * Predicate delegating to y0_2.l.
 */
public final class AttributePredicate implements Predicate<Attribute> {
    public final y0_2 context;
    public final boolean inverted;

    /**
     * The context is stored by reference, not copied, and is not checked for null here.
     */
    public AttributePredicate(y0_2 context, boolean inverted) {
        this.context = context;
        this.inverted = inverted;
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
    public final boolean test(Attribute a) {
        // Arguments go in the order context, flag, then the attribute under test.
        return y0_2.l(context, inverted, a);
    }
}
