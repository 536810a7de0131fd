/*
 * A Function holding a v_2 and a JCTree.m0_2. It maps each m0_2 node through the static method
 * v_2.j, passing the held pair before the node.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Function$_CC;

import java.util.function.Function;

import org.openjdk.renmeto.javac.tree.JCTree;

public final class t_2 implements Function {

    public final v_2 b;

    public final JCTree.m0_2 c;

    public t_2(v_2 owner, JCTree.m0_2 tree) {
        b = owner;
        c = tree;
    }

    @Override
    public Function andThen(Function function) {
        return Function$_CC.$default$andThen(this, function);
    }

    @Override
    public final Object apply(Object node) {
        // Any argument that is not a JCTree.m0_2 fails at this cast with ClassCastException.
        return v_2.j(this.b, this.c, (JCTree.m0_2) node);
    }

    public Function compose(Function function) {
        return Function$_CC.$default$compose(this, function);
    }
}
