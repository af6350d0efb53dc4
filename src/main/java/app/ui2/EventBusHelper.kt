/*
 * Wraps the default EventBus so repeated register or unregister calls are skipped, and forwards
 * normal and sticky posts.
 */
package app.ui2

import org.greenrobot.eventbus.EventBus

object EventBusHelper {
    fun register(subscriber: Any) {
        // The check skips double registration, and the catch prints registration errors instead of
        // crashing.
        if (!isRegistered(subscriber)) {
            try {
                EventBus.getDefault().register(subscriber)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun unregister(subscriber: Any) {
        if (isRegistered(subscriber)) {
            try {
                EventBus.getDefault().unregister(subscriber)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    fun postSticky(event: Any) {
        // Sticky events are retained, so a subscriber registered later still receives the latest
        // one.
        EventBus.getDefault().postSticky(event)
    }


    private fun isRegistered(subscriber: Any): Boolean {
        return EventBus.getDefault().isRegistered(subscriber)
    }
}
