/*
 * Interface with two no-argument hooks for a call's start and end.
 */
package app.call

interface CallCallback {
    /**
     *开始拨打电话或开始接听电话
     */
    fun start()
    /**
     *结束电话
     */
    fun stop()
}
