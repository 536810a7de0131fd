/*
 * Tests s_2 values with ProducerFactoryGenerator.n, judging each one against the
 * ProducerFactoryGenerator.b_2 stored at construction.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.ProducerFactoryGenerator;
import dagger.spi.internal.shaded.androidx.room.compiler.codegen.s_2;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class ProducerPredicate implements Predicate {
  /**
   * Passed to every n call, including calls made through predicates built with and, or or negate.
   */
  public final ProducerFactoryGenerator.b_2 factoryGenerator;

  public ProducerPredicate(ProducerFactoryGenerator.b_2 factoryGenerator) {
    this.factoryGenerator = factoryGenerator;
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
    // A value that is not an s_2 throws ClassCastException instead of returning false.
    return ProducerFactoryGenerator.n(factoryGenerator, (s_2) o);
  }
}
