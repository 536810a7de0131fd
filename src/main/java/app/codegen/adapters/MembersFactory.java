/*
 * Creates writing.t1_2 objects from a binding.t1_2 binding. The component implementation and q_2
 * come from two providers. The providers are kept from construction and read once each inside
 * every get call. newInstance builds the object directly from values the caller already holds.
 */
package app.codegen.adapters;

import dagger.internal.codegen.writing.ComponentImplementation;
import dagger.internal.codegen.writing.q_2;

import provision.Provider;

public final class MembersFactory {
  public final Provider<ComponentImplementation> implementationProvider;
  public final Provider<q_2> creatorProvider;

  public MembersFactory(
      Provider<ComponentImplementation> implementationProvider,
      Provider<q_2> creatorProvider) {
    this.implementationProvider = implementationProvider;
    this.creatorProvider = creatorProvider;
  }

  public static MembersFactory create(
      Provider<ComponentImplementation> implementationProvider,
      Provider<q_2> creatorProvider) {
    return new MembersFactory(implementationProvider, creatorProvider);
  }

  /**
   * Hands its three arguments unchanged, in the same order, to the writing.t1_2 constructor.
   */
  public static dagger.internal.codegen.writing.t1_2 newInstance(
      dagger.internal.codegen.binding.t1_2 binding,
      ComponentImplementation componentImplementation,
      q_2 creatorImplementationFactory) {
    return new dagger.internal.codegen.writing.t1_2(
        binding, componentImplementation, creatorImplementationFactory);
  }

  /**
   * The parameter is binding.t1_2 and the result is writing.t1_2. These are two different types
   * that share a simple name, so both must stay fully qualified here.
   */
  public dagger.internal.codegen.writing.t1_2 get(dagger.internal.codegen.binding.t1_2 binding) {
    return newInstance(
        binding, implementationProvider.get(), creatorProvider.get());
  }
}
