/*
 * Lets request kinds be filtered through Predicate: test passes the stored y0_2 checker and the
 * given kind to RequestKindChecks.matches and returns its answer.
 */
package dagger.codegen.util;

import dagger.internal.codegen.model.RequestKind;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.y0_2;

import java.util.function.Predicate;

/** Adapts {@link RequestKindChecks#matches} as a predicate. */
public final class RequestKindPredicate implements Predicate<RequestKind> {
  public final y0_2 checker;

  public RequestKindPredicate(y0_2 checker) {
    this.checker = checker;
  }

  @Override
  public boolean test(RequestKind kind) {
    return RequestKindChecks.matches(checker, kind);
  }
}
