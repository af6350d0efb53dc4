/*
 * Declares three callbacks for a call ringing, being answered and ending.
 */
package app.call2

interface CallEventListener {
    fun onCallRinging()
    fun onCallAnswered()
    fun onCallEnded()
}
