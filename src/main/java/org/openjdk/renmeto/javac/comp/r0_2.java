/*
 * Implements Infer.l_2 by capturing an owner, a diagnostic, two Type values and a listener. Its
 * method c forwards all five, plus the d2_2 it is given, to the static method y0_2.b.
 */
package org.openjdk.renmeto.javac.comp;

import org.openjdk.renmeto.javac.code.Type;
import org.openjdk.renmeto.javac.util.JCDiagnostic;

public final class r0_2 implements Infer.l_2 {

    public final y0_2 a; public final JCDiagnostic.c_2 b; public final Type c; public final Type d; public final y0_2.h_2 e; public r0_2(y0_2 owner, JCDiagnostic.c_2 diagnostic, Type actual, Type target, y0_2.h_2 listener) {
        a = owner;
        b = diagnostic;
        c = actual;
        d = target;
        e = listener;
    }

    @Override
    public final void c(d2_2 context) {
        y0_2.b(this.a, this.b, this.c, this.d, this.e, context);
    }
}
