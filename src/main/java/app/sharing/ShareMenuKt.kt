/*
 * Adds one context-menu item for each activity returned by ProcessTextActions.queryActivities,
 * labelled with that activity's label and fenced by separators. This happens only when f0_2.e
 * holds, w_2.h(selection) is false and the text is non-empty. Clicking an item passes the context,
 * activity info, editable flag, text and w_2.b(selection) to ProcessTextActions.onItemClick, then
 * closes the session.
 */
package app.sharing

import android.content.Context
import androidx.compose.foundation.f0_2
import androidx.compose.ui.text.w_2
import app.contextmenu.ContextMenuBuilder
import app.contextmenu.contextMenuItem
import app.menuitem.MenuItemKey

internal fun ContextMenuBuilder.addShareItems(
    context: Context,
    editable: Boolean,
    text: CharSequence,
    selection: Long
) {
    if (f0_2.e && !w_2.h(selection) && text.isNotEmpty()) {
        val packageManager = context.packageManager
        val shareItems = ProcessTextActions.queryActivities(context)
        // When no activities match, no separators are added either.
        if (shareItems.isNotEmpty()) {
            separator()

            shareItems.forEachIndexed { index, info ->
                contextMenuItem(
                    this,
                    MenuItemKey(index),
                    info.loadLabel(packageManager).toString()
                ) { session ->
                    ProcessTextActions.onItemClick.invoke(
                        context,
                        info,
                        editable,
                        text,
                        w_2.b(selection)
                    )

                    session.close()
                }
            }

            separator()
        }
    }
}
