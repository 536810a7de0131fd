/*
 * A stack with a fixed capacity that drops its oldest element, at index 0, when a push would
 * exceed that capacity.
 */
package pl.wp.player.util

import java.util.Stack

class CircularStack<T>(private val capacity: Int) : Stack<T>() {
    override fun push(item: T): T {
        if (size >= capacity) {
            removeAt(0)
        }
        return super.push(item)
    }
}
