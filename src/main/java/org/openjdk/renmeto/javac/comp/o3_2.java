/*
 * A Consumer that passes each accepted value, cast to Set, to the static method t3_2.v together
 * with the t3_2 captured at construction.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.Set;
import java.util.function.Consumer;

public final class o3_2 implements Consumer {

    public final t3_2 a; public o3_2(t3_2 owner) {
        a = owner;
    }

    @Override
    public final void accept(Object value) {
        // Any argument that is not a Set throws ClassCastException here.
        t3_2.v(this.a, (Set) value);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
