package app.codegen.adapters;

import bindings.Binding;

import com.google.common.base.Preconditions;

import elements.ElementNames;

import j$.util.Collection$_EL;
import j$.util.Optional;

/** A collection of utilities for dealing with annotation element objects. */
public final class AnnotationUtils {

  /** Returns true if the name of the given element is {@code GwtIncompatible}. */
  public static boolean hasGwtIncompatible(
      dagger.spi.internal.shaded.androidx.room.compiler.processing.n_2 element) {

    // Delegates to isGwtIncompatible, so both methods always agree.
    return isGwtIncompatible(element);
  }

  /**
   * Returns the first matching annotation found on the binding's element or on the elements
   * reached from it through {@code a()}.
   */
  public static Optional<com.squareup.javapoet.a_2> findAnnotationClassName(
      Binding binding) {
    // Fails with IllegalArgumentException when the binding has no element, before the cast below.
    Preconditions.checkArgument(binding.element().isPresent());

    // Assumes the element is a v_2; any other element kind throws ClassCastException here.
    dagger.spi.internal.shaded.androidx.room.compiler.processing.v_2 cls =
        (dagger.spi.internal.shaded.androidx.room.compiler.processing.v_2) binding.element().get();
    // Walks outward through a() until it returns null, returning the first hit; an element whose
    // chain never ends loops forever.
    while (cls != null) {
      Optional<com.squareup.javapoet.a_2> annotation =
          Collection$_EL.stream(cls.u())
              .filter(new AnnotationFilter())
              .map(new AnnotationMapper())
              .findFirst();
      if (annotation.isPresent()) {
        return annotation;
      }
      cls = cls.a();
    }

    return Optional.empty();
  }

  public static boolean isGwtIncompatible(
      dagger.spi.internal.shaded.androidx.room.compiler.processing.n_2 e) {
    // Compares only the simple name, so any annotation named GwtIncompatible matches, whatever its
    // package.
    return ElementNames.nameOf(e).Q().contentEquals("GwtIncompatible");
  }
}
