/*
 * Tests processing-package y0_2 elements with p2_2.e, judging each one against the d_2 stored at
 * construction.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.p2_2;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.d_2;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.y0_2;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class ScopePredicate implements Predicate {
  public final d_2 scopeHelper;

  public ScopePredicate(d_2 scopeHelper) {
    this.scopeHelper = scopeHelper;
  }

  @Override
  public Predicate and(Predicate other) {
    return Predicate$_CC.$default$and(this, other);
  }

  @Override
  public Predicate negate() {
    return Predicate$_CC.$default$negate(this);
  }

  @Override
  public Predicate or(Predicate other) {
    return Predicate$_CC.$default$or(this, other);
  }

  @Override
  public final boolean test(Object o) {
    // ProvisionPredicate calls p2_2.g on the same element and helper types, while this class calls
    // p2_2.e. A value that is not a y0_2 throws ClassCastException.
    return p2_2.e(scopeHelper, (y0_2) o);
  }
}
