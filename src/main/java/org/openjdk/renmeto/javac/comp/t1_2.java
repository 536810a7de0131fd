/*
 * A stateless BiPredicate whose test casts the first argument to d2_2 and the second to Type, then
 * returns s on the first for the second. The and, or and negate methods compose through the j$
 * helpers.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.BiPredicate$_CC;

import java.util.function.BiPredicate;

import org.openjdk.renmeto.javac.code.Type;

public final class t1_2 implements BiPredicate {

    public BiPredicate and(BiPredicate predicate) {
        return BiPredicate$_CC.$default$and(this, predicate);
    }

    public BiPredicate negate() {
        return BiPredicate$_CC.$default$negate(this);
    }

    public BiPredicate or(BiPredicate predicate) {
        return BiPredicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object context, Object type) {
        return ((d2_2) context).s((Type) type);
    }
}
