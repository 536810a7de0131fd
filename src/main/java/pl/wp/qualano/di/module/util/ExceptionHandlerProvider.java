/*
 * Builds a CallbackExceptionHandler from a Context, the coroutineScope argument and the
 * SchedulerProvider. It goes through ExceptionHandlerModule's static companion, so no module
 * instance is passed. All three inputs are forwarded in this order, and a null handler throws
 * NullPointerException.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import dagger.internal.Factory;

import pl.wp.qualano.coroutines.util.CallbackExceptionHandler;

import app.scheduler.SchedulerProvider;

public final class ExceptionHandlerProvider implements Factory<CallbackExceptionHandler> {
  public static CallbackExceptionHandler provideExceptionHandler(Context context,
      kotlinx.coroutines.o0_2 coroutineScope, SchedulerProvider schedulerProvider) {
    return checkNotNullFromProvides(ExceptionHandlerModule.Companion.provideInteropExceptionHandler(context, coroutineScope, schedulerProvider));
  }
}
