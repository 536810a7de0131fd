/*
 * Binds a DaggerSuperficialValidation so each y0_2 given to accept is passed, with that instance,
 * to the static a method, letting Consumer-based code such as forEach drive it.
 */
package dagger.codegen.util;

import dagger.internal.codegen.base.DaggerSuperficialValidation;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.y0_2;

import java.util.function.Consumer;

/** Adapts {@link DaggerSuperficialValidation#a} as a consumer. */
public final class SuperficialValidationConsumer implements Consumer<y0_2> {
  public final DaggerSuperficialValidation validation;

  public SuperficialValidationConsumer(DaggerSuperficialValidation validation) {
    this.validation = validation;
  }

  @Override
  public void accept(y0_2 type) {
    DaggerSuperficialValidation.a(validation, type);
  }
}
