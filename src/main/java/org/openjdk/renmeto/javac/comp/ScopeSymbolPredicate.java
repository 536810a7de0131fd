/*
 * Predicate over Symbol.g_2 whose answer comes from the static m1_2.e, called with a JCTree.o_2
 * fixed at construction. It differs from FilteringSymbolPredicate by passing only the tree, with
 * no m1_2 instance or Map.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Symbol;
import org.openjdk.renmeto.javac.tree.JCTree;

/**
 * Predicate delegating to m1_2.e.
 */
public final class ScopeSymbolPredicate implements Predicate<Symbol.g_2> {
    public final JCTree.o_2 tree;

    /**
     * The tree is stored by reference and not checked for null here.
     */
    public ScopeSymbolPredicate(JCTree.o_2 tree) {
        this.tree = tree;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Symbol.g_2 s) {
        // The fixed tree is passed first, then the symbol under test.
        return m1_2.e(tree, s);
    }
}
