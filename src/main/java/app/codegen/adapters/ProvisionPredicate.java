/*
 * Tests processing-package y0_2 elements with p2_2.g, judging each one against the codegen d_2
 * kept from construction.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.p2_2;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.d_2;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.y0_2;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/** Adapter to convert a {@link d_2} to a Predicate over {@link y0_2} elements. */
public final class ProvisionPredicate implements Predicate {
  /**
   * Passed as the first argument of every p2_2.g call. It is final, so it is the same for the
   * adapter's whole life.
   */
  public final d_2 helper;

  public ProvisionPredicate(d_2 helper) {
    this.helper = helper;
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
    // The element type is the processing-package y0_2, not the binding-package y0_2 that
    // ParameterMapper uses. A value of any other type throws ClassCastException.
    return p2_2.g(helper, (y0_2) o);
  }
}
