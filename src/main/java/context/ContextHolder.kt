/*
 * Keeps the current Context for other code and notifies registered listeners each time one is
 * attached; clearContext sends no notification.
 */
package context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

  /**
   * The copy-on-write set lets attachContext iterate while listeners are added or removed, and it
   * ignores duplicate adds.
   */
  val listeners: MutableSet<ContextListener> = CopyOnWriteArraySet()
  @Volatile
  @JvmField
  var context: Context? = null

  fun getContext() = context

  fun attachContext(context: Context) {
    this.context = context
    listeners.forEach { it.onContextAttached(context) }
  }

  fun clearContext() {
    context = null
  }

  // A listener added after the context is attached is notified right away
  fun addListener(listener: ContextListener) {
    context?.let { listener.onContextAttached(it) }
    listeners.add(listener)
  }

  fun removeListener(listener: ContextListener) {
    listeners.remove(listener)
  }
}
