/*
 * Declares three callbacks for a call connecting, disconnecting and failing.
 */
package app.call2

interface CallStateListener {
    fun onCallConnected()
    fun onCallDisconnected()
    fun onCallFailed()
}
