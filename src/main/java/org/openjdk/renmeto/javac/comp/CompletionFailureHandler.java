/*
 * BiConsumer that hands each tree and its Symbol.CompletionFailure to the static j6_2.e_2.g,
 * together with the handler fixed at construction. The handler is final, so every failure this
 * instance receives goes through the same one.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.BiConsumer$_CC;

import java.util.function.BiConsumer;

import org.openjdk.renmeto.javac.code.Symbol;
import org.openjdk.renmeto.javac.tree.JCTree;

/**
 * BiConsumer delegating completion failures to j6_2.e_2.g.
 */
public final class CompletionFailureHandler implements BiConsumer<JCTree.d0_2, Symbol.CompletionFailure> {
    public final j6_2.e_2 handler;

    public CompletionFailureHandler(j6_2.e_2 handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(JCTree.d0_2 tree, Symbol.CompletionFailure ex) {
        // The handler is passed first, then the tree and the failure in the order they arrived.
        j6_2.e_2.g(handler, tree, ex);
    }

    /**
     * The combined BiConsumer runs this accept first, then the given one with the same two
     * arguments.
     */
    public BiConsumer andThen(BiConsumer consumer) {
        return BiConsumer$_CC.$default$andThen(this, consumer);
    }
}
