/*
 * Contract for setup code that runs as an extension on an Android Context.
 */
package app.hooks

import android.content.Context

interface Initializer {
	fun Context.initialize()
}
