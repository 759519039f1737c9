/*
 * send() posts an event to the bus's Handler, and when that message runs, each registered listener
 * receives the event. Delivery happens later, not inside send(). The CopyOnWriteArrayList allows
 * registering and unregistering from any thread, even during a delivery. unregister needs the same
 * function instance that was registered.
 */
package bus.core.api

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each event sent to it to its listeners on the bus's thread.
 */
class EventBus private constructor(private val handler: Handler) {

    private val listeners = CopyOnWriteArrayList<(Any) -> Unit>()

    fun register(listener: (Any) -> Unit) {
        listeners.add(listener)
    }

    fun unregister(listener: (Any) -> Unit) {
        listeners.remove(listener)
    }

    internal fun post(event: Any) {
        handler.post { listeners.forEach { it(event) } }
    }

    companion object {
        /** Delivers on the main thread. */
        val MAIN = EventBus(Handler(Looper.getMainLooper()))
    }
}

fun send(bus: EventBus, event: Any) {
    bus.post(event)
}
