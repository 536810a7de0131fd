/*
 * Stateless adapter that exposes the static Attr.e as a Consumer of Type; accept forwards each
 * type unchanged.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

import org.openjdk.renmeto.javac.code.Type;

/**
 * Consumer delegating to Attr.e.
 */
public final class AttrTypeConsumer implements Consumer<Type> {
    @Override
    public final void accept(Type type) {
        Attr.e(type);
    }

    /**
     * The combined consumer runs this accept first, then the given consumer on the same type.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
