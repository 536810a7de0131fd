/*
 * Tests injection sites with f1_2.p, judging each one against the single MembersInjectionBinding
 * fixed at construction.
 */
package app.codegen.adapters;

import dagger.internal.codegen.binding.MembersInjectionBinding;
import dagger.internal.codegen.writing.f1_2;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

public final class InjectionSitePredicate implements Predicate {
  /**
   * Passed to every f1_2.p call, including calls made through predicates built with and, or or
   * negate.
   */
  public final MembersInjectionBinding binding;

  public InjectionSitePredicate(MembersInjectionBinding binding) {
    this.binding = binding;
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
    // The value must be a MembersInjectionBinding.InjectionSite, otherwise a ClassCastException is
    // thrown before f1_2.p runs.
    return f1_2.p(binding, (MembersInjectionBinding.InjectionSite) o);
  }
}
