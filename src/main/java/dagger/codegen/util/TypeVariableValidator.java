/*
 * Wraps a DaggerSuperficialValidation so TypeVariable values can go through Function-based code;
 * apply passes the held instance and the variable to the static f method and returns its result as
 * Object.
 */
package dagger.codegen.util;

import dagger.internal.codegen.base.DaggerSuperficialValidation;

import java.util.function.Function;

import javax.lang.model.type.TypeVariable;

/** Adapts {@link DaggerSuperficialValidation#f} as a function. */
public final class TypeVariableValidator implements Function<TypeVariable, Object> {
  public final DaggerSuperficialValidation validation;

  public TypeVariableValidator(DaggerSuperficialValidation validation) {
    this.validation = validation;
  }

  @Override
  public Object apply(TypeVariable type) {
    return DaggerSuperficialValidation.f(validation, type);
  }
}
