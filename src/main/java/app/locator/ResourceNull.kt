/*
 * Immutable load state for calls with no payload: a status plus an optional code, message and
 * datetime, read through getters.
 */
package app.locator

data class ResourceNull(
    val status: LoadState,
    private val code: String = "",
    private val message: String = "",
    private val datetime: String = "0"
) {

    fun getResultCode() = code

    fun getResultDatetime() = datetime

    fun getResultMessage() = message

    fun getResultStatus() = status

    companion object Factory {

        /**
         * Declared to return a nullable type, although it always returns a LOADING instance.
         */
        fun loading(): ResourceNull? = ResourceNull(LoadState.LOADING)

        fun success(datetime: String = "0") = ResourceNull(LoadState.SUCCESS, datetime = datetime)

        /**
         * An error instance keeps the default datetime of "0".
         */
        fun error(code: String = "", msg: String) = ResourceNull(LoadState.ERROR, code, msg)
    }
}
