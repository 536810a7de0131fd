package testing

import android.os.Looper
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

/**
 * A presenter's screen or routing in a test: what the presenter called (method and first argument),
 * and the screen's user actions (one subject for each method that hands out a PublishSubject).
 */
class ScreenCalls {
    val calls = CopyOnWriteArrayList<Pair<String, Any?>>()
    val actions = mutableMapOf<String, PublishSubject<Any>>()

    /** A proxy of [T]; [answer] answers a method first where it gives a value. */
    inline fun <reified T> proxy(crossinline answer: (Method) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method) ?: if (method.returnType.isAssignableFrom(PublishSubject::class.java)) actions.getOrPut(method.name) { PublishSubject.create() }
            else calls.add(method.name to args?.firstOrNull()).let { if (method.returnType == Boolean::class.javaPrimitiveType) false else null }
        } as T

    /** The first argument of the last call of [name], running the main looper until it is made (10 s at most). */
    fun <T> last(name: String): T {
        val deadline = System.currentTimeMillis() + 10000
        while (calls.none { it.first == name } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        @Suppress("UNCHECKED_CAST")
        return calls.last { it.first == name }.second as T
    }
}
