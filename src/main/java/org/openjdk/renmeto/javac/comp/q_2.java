/*
 * A Function that binds a v_2 and a JCTree.p0_2 at construction. It maps each p0_2 node it
 * receives through the static method v_2.f, passing the bound pair before the node.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.openjdk.renmeto.javac.tree.JCTree;

public final class q_2 implements Function {

    public final v_2 b; public final JCTree.p0_2 c; public q_2(v_2 owner, JCTree.p0_2 tree) {
        b = owner;
        c = tree;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object node) {
        // Any argument that is not a JCTree.p0_2 fails at this cast with ClassCastException.
        return v_2.f(this.b, this.c, (JCTree.p0_2) node);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }

}
