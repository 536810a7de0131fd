/*
 * Wraps one DaggerSuperficialValidation so that ExecutableElement values can flow through
 * Function-based code, with each apply call handing the held instance and the element to the
 * static b method.
 */
package dagger.codegen.util;

import dagger.internal.codegen.base.DaggerSuperficialValidation;

import java.util.function.Function;

import javax.lang.model.element.ExecutableElement;

/** Adapts {@link DaggerSuperficialValidation#b} as a function. */
public final class ExecutableElementValidator implements Function<ExecutableElement, Object> {
  public final DaggerSuperficialValidation validation;

  public ExecutableElementValidator(DaggerSuperficialValidation validation) {
    this.validation = validation;
  }

  @Override
  public Object apply(ExecutableElement element) {
    // The result of b is returned unchanged, so callers see it only as Object.
    return DaggerSuperficialValidation.b(validation, element);
  }
}
