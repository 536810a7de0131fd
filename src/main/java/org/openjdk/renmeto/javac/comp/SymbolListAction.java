/*
 * Consumer of util.g0_2 that calls D0 on a Symbol fixed at construction. It differs from
 * ScopedListConsumer only in the declared type of its target.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

import org.openjdk.renmeto.javac.code.Symbol;

/**
 * Consumer delegating to Symbol.D0.
 */

public final class SymbolListAction implements Consumer<org.openjdk.renmeto.javac.util.g0_2> {
    public final Symbol owner;

    /**
     * The owner is not checked for null here; a null owner fails only once accept runs.
     */
    public SymbolListAction(Symbol owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(org.openjdk.renmeto.javac.util.g0_2 symbolsToLoad) {
        owner.D0(symbolsToLoad);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
