/*
 * Reports the outcome of entering a room, passing the SDK's raw result value.
 */
package room

interface EnterRoomCallback {

    fun onEnterRoomSuccess(result: Long)

    fun onEnterRoomFailure(result: Long)

}
