/*
 * Consumer of JCTree.g_2 that passes each tree to the static j6_2.g together with a Symbol fixed
 * at construction, so every tree one instance receives is paired with the same symbol.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

import org.openjdk.renmeto.javac.code.Symbol;
import org.openjdk.renmeto.javac.tree.JCTree;

/**
 * Wrapper for j6_2#g.
 */
public final class TreeSymbolConsumer implements Consumer<JCTree.g_2> {
    public final Symbol symbol;

    public TreeSymbolConsumer(Symbol symbol) {
        this.symbol = symbol;
    }

    @Override
    public final void accept(JCTree.g_2 tree) {
        // The symbol comes first, then the tree, the reverse of the order this class was built
        // with.
        j6_2.g(symbol, tree);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
