/*
 * Maps a masked MotionEvent action to a PointerEventType, sending everything except down, up and
 * move to Other.
 */
package app.pointer

import android.view.MotionEvent

public fun toPointerEventType(actionMasked: Int): PointerEventType {
    return when (actionMasked) {
        MotionEvent.ACTION_DOWN -> PointerEventType.Press
        MotionEvent.ACTION_UP -> PointerEventType.Release
        MotionEvent.ACTION_MOVE -> PointerEventType.Move
        else -> PointerEventType.Other
    }
}
