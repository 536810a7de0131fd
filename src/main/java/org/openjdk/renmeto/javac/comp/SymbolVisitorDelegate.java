/*
 * Implements Symbol.c_2 by sending each symbol to the static t3_2.n with a t3_2 fixed at
 * construction; b answers with code.s_2.a applied to this instance.
 */
package org.openjdk.renmeto.javac.comp;

import org.openjdk.renmeto.javac.code.Symbol;

/** Symbol.c_2 delegating to t3_2.n.
 */
public final class SymbolVisitorDelegate implements Symbol.c_2 {

    public final t3_2 visitor;

    public SymbolVisitorDelegate(t3_2 visitor) {
        this.visitor = visitor;
    }

    @Override
    public final void a(Symbol sym) {
        t3_2.n(visitor, sym);
    }

    @Override
    public boolean b() {
        return org.openjdk.renmeto.javac.code.s_2.a(this);
    }
}
