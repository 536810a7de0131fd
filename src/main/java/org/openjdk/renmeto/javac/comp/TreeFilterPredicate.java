/*
 * Predicate over JCTree.g_2 whose answer comes from the static j6_2.c, called with a j6_2 fixed at
 * construction. Since the field is final, every tree tested by one instance goes through the same
 * j6_2.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

import org.openjdk.renmeto.javac.tree.JCTree;

/**
 * Predicate wrapper for j6_2#c.
 */
public final class TreeFilterPredicate implements Predicate<JCTree.g_2> {
    public final j6_2 filter;

    /**
     * The j6_2 is stored by reference and not checked for null here.
     */
    public TreeFilterPredicate(j6_2 filter) {
        this.filter = filter;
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
    public final boolean test(JCTree.g_2 tree) {
        // The stored j6_2 is passed first, then the tree under test.
        return j6_2.c(filter, tree);
    }
}
