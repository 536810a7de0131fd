/*
 * Function from a JCTree.h1_2 to an Object, computed by the static DeferredAttr.j_2.c_2.e with the
 * mapper fixed at construction. The result is typed Object, so callers must cast it to whatever
 * that method returns.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.openjdk.renmeto.javac.tree.JCTree;

/**
 * Function delegating to DeferredAttr.j_2.c_2.e.
 */
public final class DeferredTreeMapper implements Function<JCTree.h1_2, Object> {
    public final DeferredAttr.j_2.c_2 mapper;

    /**
     * The mapper is stored by reference and is not checked for null here.
     */
    public DeferredTreeMapper(DeferredAttr.j_2.c_2 mapper) {
        this.mapper = mapper;
    }

    @Override
    public Function andThen(Function function) {
        // andThen applies this mapping first and feeds its result to the given function; compose
        // runs the given function first.
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(JCTree.h1_2 input) {
        return DeferredAttr.j_2.c_2.e(mapper, input);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
