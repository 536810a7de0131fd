/*
 * Predicate over Symbol.g_2 that forwards each test to the static m1_2.g with three values fixed
 * at construction: an m1_2 instance, a Map and a JCTree.o_2. The Map is stored as given, not
 * copied, so whatever m1_2.g does to it is shared with the code that supplied it and with every
 * later test.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Predicate$_CC;

import java.util.Map;
import java.util.function.Predicate;

import org.openjdk.renmeto.javac.code.Symbol;
import org.openjdk.renmeto.javac.tree.JCTree;

/**
 * Predicate wrapper for m1_2.g.
 */
public final class FilteringSymbolPredicate implements Predicate<Symbol.g_2> {
    public final m1_2 scopes;
    public final Map cache;
    public final JCTree.o_2 tree;

    /**
     * None of the three arguments is checked for null here.
     */
    public FilteringSymbolPredicate(m1_2 scopes, Map cache, JCTree.o_2 tree) {
        this.scopes = scopes;
        this.cache = cache;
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
        // Arguments go in the order scopes, cache, tree, then the symbol under test.
        return m1_2.g(scopes, cache, tree, s);
    }
}
