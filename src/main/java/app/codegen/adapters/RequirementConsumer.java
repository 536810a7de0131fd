/*
 * Hands each ComponentRequirement it receives to the static
 * ComponentCreatorImplementationFactory.b_2.g. Three values fixed at construction go along with
 * it: the b_2 instance, an XFunSpecs.Builder and an ImmutableMap. All requirements handled by one
 * adapter therefore share the same builder and map.
 */
package app.codegen.adapters;

import com.google.common.collect.ImmutableMap;

import dagger.internal.codegen.binding.ComponentRequirement;
import dagger.internal.codegen.writing.ComponentCreatorImplementationFactory;
import dagger.internal.codegen.xprocessing.XFunSpecs;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

/**
 * An adapter to convert a {@link ComponentCreatorImplementationFactory.b_2} to a
 * {@link Consumer} that accepts {@link ComponentRequirement} instances.
 */
public final class RequirementConsumer implements Consumer {
  public final ComponentCreatorImplementationFactory.b_2 factory;
  public final XFunSpecs.Builder builder;
  /**
   * Passed unchanged to every g call. This adapter never reads or alters it.
   */
  public final ImmutableMap requirementMap;

  public RequirementConsumer(
      ComponentCreatorImplementationFactory.b_2 factory,
      XFunSpecs.Builder builder,
      ImmutableMap requirementMap
  ) {
    this.factory = factory;
    this.builder = builder;
    this.requirementMap = requirementMap;
  }

  @Override
  public final void accept(Object o) {
    // The value is cast to ComponentRequirement, so any other type throws ClassCastException. g
    // runs once per requirement, in the order they arrive.
    ComponentCreatorImplementationFactory.b_2.g(
        factory,
        builder,
        requirementMap,
        (ComponentRequirement) o
    );
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
