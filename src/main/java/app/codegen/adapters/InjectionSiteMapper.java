/*
 * Stateless function that maps each MembersInjectionBinding.InjectionSite to whatever f1_2.r
 * returns for it.
 */
package app.codegen.adapters;

import dagger.internal.codegen.binding.MembersInjectionBinding;
import dagger.internal.codegen.writing.f1_2;

import j$.util.function.Function$_CC;

import java.util.function.Function;

public final class InjectionSiteMapper implements Function {
  @Override
  public Function andThen(Function after) {
    return Function$_CC.$default$andThen(this, after);
  }

  @Override
  public final Object apply(Object o) {
    // It keeps no state between calls, so one instance can serve any number of traversals. A value
    // of another type throws ClassCastException.
    return f1_2.r((MembersInjectionBinding.InjectionSite) o);
  }

  @Override
  public Function compose(Function before) {
    return Function$_CC.$default$compose(this, before);
  }
}
