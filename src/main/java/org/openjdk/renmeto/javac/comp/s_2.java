/*
 * A Function that holds a v_2 and a JCTree.i0_2. It maps each i0_2 node through the static method
 * v_2.g, passing the held pair first and the node last.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.openjdk.renmeto.javac.tree.JCTree;

public final class s_2 implements Function {

    public final v_2 b;
    public final JCTree.i0_2 c;

    public s_2(v_2 owner, JCTree.i0_2 tree) {
        b = owner;
        c = tree;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object node) {
        // Any argument that is not a JCTree.i0_2 fails at this cast with ClassCastException.
        return v_2.g(this.b, this.c, (JCTree.i0_2) node);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }

}
