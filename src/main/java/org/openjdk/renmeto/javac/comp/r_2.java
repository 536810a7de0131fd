/*
 * A Function that holds a v_2 and a JCTree.p_2 from construction. It maps each p_2 node through
 * the static method v_2.i, which receives the held pair ahead of the node.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.openjdk.renmeto.javac.tree.JCTree;

public final class r_2 implements Function {

    public final v_2 b;
    public final JCTree.p_2 c;

    public r_2(v_2 owner, JCTree.p_2 tree) {
        b = owner;
        c = tree;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object node) {
        // A node of any other tree type fails at this cast with ClassCastException.
        return v_2.i(this.b, this.c, (JCTree.p_2) node);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
