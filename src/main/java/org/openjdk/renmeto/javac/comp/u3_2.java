/*
 * A Consumer that binds a t3_2.d_2 and hands it, together with each accepted JCTree.r_2 node, to
 * the static method t3_2.d_2.e. Nothing is returned.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

import org.openjdk.renmeto.javac.tree.JCTree;

public final class u3_2 implements Consumer {

    public final t3_2.d_2 a; public u3_2(t3_2.d_2 handler) {
        a = handler;
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }

    @Override
    public final void accept(Object node) {
        t3_2.d_2.e(this.a, (JCTree.r_2) node);
    }
}
