/*
 * Consumer of util.g0_2 that calls C0 on a Symbol fixed at construction. Each accepted list is
 * handed on unchanged, so every call acts on the same symbol.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

import org.openjdk.renmeto.javac.code.Symbol;

/**
 * Consumer delegating to Symbol.C0.
 */
public final class SymbolCompletionConsumer implements Consumer<org.openjdk.renmeto.javac.util.g0_2> {
    public final Symbol symbol;

    /**
     * The symbol is not checked for null here; a null symbol fails only once accept runs.
     */
    public SymbolCompletionConsumer(Symbol symbol) {
        this.symbol = symbol;
    }

    @Override
    public final void accept(org.openjdk.renmeto.javac.util.g0_2 symbolsToComplete) {
        symbol.C0(symbolsToComplete);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
