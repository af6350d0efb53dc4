/*
 * Retrofit callback that turns a `BaseRes` envelope into one of three outcomes: success with a
 * non-null result, a server-code error or a network error. `onResponse` checks the HTTP status
 * first, then compares the body's code with `ErrorCodes.SUCCESS_CODE`, and only then looks at the
 * result. Every failure path goes through `onError`, which by default forwards to `onCodeError` or
 * `onNetworkError`. Subclasses must implement `onSuccess`; a subclass that overrides `onError`
 * replaces that forwarding.
 */
package app.locator

import app.config.ErrorCodes
import com.zensarex.vr.dto.BaseRes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseResCallback<R>(@JvmField val suppressLog: Boolean = false) :
    Callback<BaseRes<R>> {

    override fun onFailure(call: Call<BaseRes<R>>, t: Throwable) {
        onError(ErrorType.NetWorkError, call, "", "网络异常，请检查网络")
    }

    override fun onResponse(call: Call<BaseRes<R>>, response: Response<BaseRes<R>>) {
        // A non-2xx status is reported as NetWorkError, and its code comes from the body when one
        // was parsed.
        if (response.isSuccessful) {
            if (response.body()?.code == ErrorCodes.SUCCESS_CODE) {
                // A success code with a null result is still treated as a CodeError, with the
                // body's error text or a fixed message.
                if (response.body()?.result == null) {
                    onError(
                        ErrorType.CodeError,
                        call,
                        response.body()?.code ?: "",
                        response.body()?.error ?: "result返回了null"
                    )
                } else {
                    // The null result was ruled out above; datetime falls back to "0" when the
                    // body has none.
                    onSuccess(call, response.body()?.result ?: throw NullPointerException(),response.body()?.datetime ?: "0")
                }
            } else {
                if (!suppressLog) {
                    // Only when suppressLog is false is the failing code passed to
                    // `ErrorCodes.isReloginRequired`.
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

    abstract fun onSuccess(call: Call<BaseRes<R>>, data: R, datetime: String)

    /**
     * Dispatches on errorType; CodeError keeps the code, while NetWorkError passes only the
     * message.
     */
    open fun onError(errorType: ErrorType, call: Call<BaseRes<R>>, code: String, msg: String) {
        when (errorType) {
            ErrorType.CodeError -> {
                return onCodeError(call, code, msg)
            }
            ErrorType.NetWorkError -> {
                return onNetworkError(call, msg)
            }
        }
    }

    open fun onCodeError(call: Call<BaseRes<R>>, code: String, msg: String) {}

    open fun onNetworkError(call: Call<BaseRes<R>>, msg: String) {}

    enum class ErrorType {
        CodeError, NetWorkError
    }
}
