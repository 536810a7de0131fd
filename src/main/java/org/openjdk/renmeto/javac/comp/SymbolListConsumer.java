/*
 * Consumer of util.g0_2 that calls z on a Symbol.f_2 fixed at construction. Each accepted value is
 * handed on unchanged, so every call acts on the same target.
 */
package org.openjdk.renmeto.javac.comp;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

import org.openjdk.renmeto.javac.code.Symbol;

/**
 * Adapts Symbol.f_2.z to Consumer.
 */
public final class SymbolListConsumer implements Consumer<org.openjdk.renmeto.javac.util.g0_2> {
    public final Symbol.f_2 target;

    /**
     * The target is not checked for null here; a null target fails only once accept runs.
     */
    public SymbolListConsumer(Symbol.f_2 target) {
        this.target = target;
    }

    @Override
    public final void accept(org.openjdk.renmeto.javac.util.g0_2 scope) {
        target.z(scope);
    }

    public Consumer andThen(Consumer consumer) {
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
