/*
 * DataStore corruption handler that replaces corrupted data with whatever the supplied function
 * builds from the corruption exception.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

internal class ProduceNewDataHandler<T>(
  private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {

  @Throws(IOException::class)
  override suspend fun handleCorruption(ex: CorruptionException): T {
    return produceNewData.invoke(ex)
  }
}
