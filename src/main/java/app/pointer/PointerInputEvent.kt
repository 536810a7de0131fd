package app.pointer

import android.view.MotionEvent

/** A [PointerEvent] that carries the original [MotionEvent] together with its timing and type. */
@Suppress("RedundantVisibilityModifier")
public class PointerInputEvent internal constructor(
    public val timestamp: Long,

    public val downTime: Long,

    public val type: PointerEventType,

    /** The original [MotionEvent] that this [PointerInputEvent] represents. */
    public val motionEvent: MotionEvent
) : PointerEvent
