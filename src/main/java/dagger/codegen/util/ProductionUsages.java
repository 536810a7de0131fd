/*
 * Holds the class names of three usage types under one parent name, and offers one lookup for
 * each: it passes the class name to the environment's R method, then calls D on that result with
 * the matching ProductionUsageKeys constant and returns what D gives.
 */
package dagger.codegen.util;

import common.ProductionUsageKeys;

import dagger.spi.internal.shaded.androidx.room.compiler.codegen.d_2;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XProcessingEnv;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.n_2;

/** Resolves the usage classes nested in {@code dagger.producers.internal.AnnotationUsages}. */
public final class ProductionUsages {
  /**
   * This field must come first because the three fields below call r on it, and static
   * initializers run in textual order, so moving it below them would leave it null when they run.
   */
  public static final d_2 annotationUsages =
      d_2.j("dagger.producers.internal", "AnnotationUsages");
  public static final d_2 productionUsage =
      annotationUsages.r("ProductionUsage");
  public static final d_2 productionImplementationUsage =
      annotationUsages.r("ProductionImplementationUsage");
  public static final d_2 productionScopeUsage =
      annotationUsages.r("ProductionScopeUsage");

  public static n_2 productionImplementationAnnotation(XProcessingEnv processingEnv) {
    return processingEnv.R(productionImplementationUsage)
        .D(ProductionUsageKeys.productionImplementationUsage);
  }

  public static n_2 productionAnnotation(XProcessingEnv processingEnv) {
    return processingEnv.R(productionUsage)
        .D(ProductionUsageKeys.productionUsage);
  }

  public static n_2 productionScopeAnnotation(XProcessingEnv processingEnv) {
    return processingEnv.R(productionScopeUsage)
        .D(ProductionUsageKeys.productionScopeUsage);
  }
}
