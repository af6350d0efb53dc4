/*
 * Retrofit callback for `BaseResNull` envelopes, which carry no result payload. Success depends
 * only on a 2xx status plus a body code equal to `ErrorCodes.SUCCESS_CODE`, and it reports just
 * the datetime. A failing code is first passed to `ErrorCodes.isReloginRequired`, unless
 * suppressLog is set, and then goes through `onError` as a CodeError. Transport failures and
 * non-2xx statuses go through `onError` as a NetWorkError. By default `onError` forwards to
 * `onCodeError` or `onNetworkError`.
 */
package app.locator

import app.config.ErrorCodes
import com.zensarex.vr.dto.BaseResNull
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class NullResCallback(@JvmField val suppressLog: Boolean = false) :
    Callback<BaseResNull> {

    override fun onFailure(call: Call<BaseResNull>, t: Throwable) {
        onError(ErrorType.NetWorkError, call, "", "网络异常，请检查网络")
    }

    override fun onResponse(call: Call<BaseResNull>, response: Response<BaseResNull>) {
        if (response.isSuccessful) {
            if (response.body()?.code == ErrorCodes.SUCCESS_CODE) {
                // Unlike `BaseResCallback`, nothing is checked beyond the code, and datetime falls
                // back to "0".
                onSuccess(call,response.body()?.datetime ?: "0")
            } else {
                if (!suppressLog) {
                    // The code passed here may be null when the body is missing.
                    ErrorCodes.isReloginRequired(response.body()?.code)
                }
                onError(
                    ErrorType.CodeError,
                    call,
                    response.body()?.code ?: "",
                    response.body()?.error ?: "出了一点小差，请稍后重试"
                )
            }
        } else onError(
            ErrorType.NetWorkError,
            call,
            response.body()?.code ?: "",
            "网络异常，请检查网络"
        )
    }

    abstract fun onSuccess(call: Call<BaseResNull>, datetime: String)

    open fun onError(
        errorType: ErrorType,
        call: Call<BaseResNull>,
        code: String,
        msg: String
    ) {
        // CodeError forwards the code and message; NetWorkError forwards only the message.
        when (errorType) {
            ErrorType.CodeError -> {
                return onCodeError(call, code, msg)
            }
            ErrorType.NetWorkError -> {
                return onNetworkError(call, msg)
            }
        }
    }

    open fun onCodeError(call: Call<BaseResNull>, code: String, msg: String) {}

    open fun onNetworkError(call: Call<BaseResNull>, msg: String) {}

    enum class ErrorType {
        CodeError, NetWorkError
    }
}
