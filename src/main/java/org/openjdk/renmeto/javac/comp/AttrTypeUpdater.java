/*
 * Stateless adapter that exposes the static Attr.j as a Consumer of Type; accept forwards each
 * type unchanged.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

import org.openjdk.renmeto.javac.code.Type;

/**
 * Wrapper that adapts Attr.j to a Consumer.
 */
public final class AttrTypeUpdater implements Consumer<Type> {
    @Override
    public final void accept(Type t) {
        Attr.j(t);
    }

    /**
     * The combined consumer runs Attr.j first, then the given consumer on the same type.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
