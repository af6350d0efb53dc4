/*
 * Room events forwarded by RoomManager. onReconnected and onError do nothing by default.
 */
package room

interface RoomCallback {

    fun onReconnected() {
    }

    fun onRemoteUserLeave(userId: String, reason: Int)

    fun onRemoteUserEnter(userId: String)

    fun onError(msg: String) {

    }

}
