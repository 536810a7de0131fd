package delegates

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

/**
 * Base of the app's adapter delegates.
 */
abstract class BaseItemDelegate<T> : AdapterDelegate<T>()
