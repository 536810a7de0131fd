/*
 * Adapts the static Analyzer.h_2.l0 to a Consumer of JCTree.h1_2 so it can be passed wherever a
 * tree consumer is expected; it holds no state.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

import org.openjdk.renmeto.javac.tree.JCTree;

/**
 * Consumer delegating to Analyzer.h_2.l0.
 */
public final class AnalyzerTreeConsumer implements Consumer<JCTree.h1_2> {
    @Override
    public final void accept(JCTree.h1_2 tree) {
        Analyzer.h_2.l0(tree);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
