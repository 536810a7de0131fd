/*
 * A stateless Consumer that passes each accepted value, cast to Set, to the static method t3_2.u.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.Set;
import java.util.function.Consumer;

public final class r3_2 implements Consumer {

    public r3_2() {
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }

    @Override
    public final void accept(Object value) {
        t3_2.u((Set) value);
    }
}
