/*
 * Stateless test that accepts an n_2 exactly when ParameterHelper.isExecutableType returns true
 * for it.
 */
package app.codegen.adapters;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.n_2;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class ExecutableTypePredicate implements Predicate {
  public ExecutableTypePredicate() {}

  /**
   * and, negate and or are built through Predicate$_CC, so combined filters reuse this test
   * unchanged.
   */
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
    // Casting to n_2 means a value of any other type throws ClassCastException instead of
    // returning false.
    return ParameterHelper.isExecutableType((n_2) o);
  }
}
