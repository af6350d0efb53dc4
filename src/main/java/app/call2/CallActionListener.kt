/*
 * Declares three callbacks for a call being muted, unmuted and reset.
 */
package app.call2

interface CallActionListener {
    fun onCallMuted()
    fun onCallUnmuted()
    fun onCallReset()
}
