/*
 * A BiPredicate over two Type values that delegates each test to W0 on the Types instance given at
 * construction, keeping the two arguments in the order they arrive.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.BiPredicate$_CC;

import java.util.function.BiPredicate;

import org.openjdk.renmeto.javac.code.Type;
import org.openjdk.renmeto.javac.code.Types;

public final class r1_2 implements BiPredicate {

    public final Types a;

    public r1_2(Types types) {
        a = types;
    }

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
    public final boolean test(Object first, Object second) {
        // Both arguments are cast to Type, so any other object throws ClassCastException before W0
        // runs.
        return this.a.W0((Type) first, (Type) second);
    }
}
