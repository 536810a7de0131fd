/*
 * Stateless Function that turns a util.g0_2 into a stream over its elements through
 * Collection$_EL.stream. The declared result is Object, so callers must cast it to a stream before
 * use.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.Collection$_EL;
import j$.util.function.Function$_CC;

import java.util.function.Function;

/**
 * Function returning a stream over a util.g0_2 collection.
 */
public final class ListStreamFunction implements Function<org.openjdk.renmeto.javac.util.g0_2, Object> {
    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(org.openjdk.renmeto.javac.util.g0_2 instance) {
        // The input must be a Collection for this call to compile, so g0_2 is one; the stream
        // reads that same collection.
        return Collection$_EL.stream(instance);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
