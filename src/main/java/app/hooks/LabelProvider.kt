/*
 * Contract for producing a label string resolved against a given Context.
 */
package app.hooks

import android.content.Context

interface LabelProvider {
	fun resolveLabel(context: Context): String
}
