/*
 * Relies on the interface's default, which returns manifest periods unchanged.
 */
package dash

import androidx.media3.common.util.UnstableApi

@UnstableApi
class DefaultPeriodProcessor : PeriodProcessor
