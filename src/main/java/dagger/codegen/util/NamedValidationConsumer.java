/*
 * Binds a DaggerSuperficialValidation and a name so y0_2 values can be passed to the static d
 * method through Consumer; each accept call sends the same validation and name along with the
 * given value.
 */
package dagger.codegen.util;

import dagger.internal.codegen.base.DaggerSuperficialValidation;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.y0_2;

import java.util.function.Consumer;

/** Adapts {@link DaggerSuperficialValidation#d} as a consumer. */
public final class NamedValidationConsumer implements Consumer<y0_2> {
  public final DaggerSuperficialValidation validation;
  public final String name;

  public NamedValidationConsumer(DaggerSuperficialValidation validation, String name) {
    this.validation = validation;
    this.name = name;
  }

  @Override
  public void accept(y0_2 type) {
    DaggerSuperficialValidation.d(validation, name, type);
  }
}
