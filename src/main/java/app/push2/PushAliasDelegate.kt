/*
 * Sends push alias changes through PushManager and turns the asynchronous CommonCallback outcome
 * into a reply on the waiting Flutter result.
 */
package app.push2

import app.push.PushManager
import com.alibaba.sdk.android.push.CommonCallback
import io.flutter.plugin.common.MethodChannel

class PushAliasDelegate {

    fun setAlias(result: MethodChannel.Result, alias: String) {

        PushManager.addAlias(alias, AliasSetCallback(result))

    }

    fun removeAlias(result: MethodChannel.Result, alias: String) {

        PushManager.removeAlias(alias, AliasRemoveCallback(result))

    }

    /**
     * Each callback instance wraps one pending Flutter result and replies on it when the SDK calls
     * back.
     */
    class AliasSetCallback(private val result: MethodChannel.Result) :  CommonCallback {

        override fun onSuccess(response: String?) {

            result.success(response)

        }

        override fun onFailed(errorCode: String?, errorMessage: String?) {

            // Failure details join the code and the message with a dash. For example, errorCode E1
            // and errorMessage timeout give E1-timeout别名设置失败, and a null part prints as null.
            result.error("-1", "别名设置失败", "$errorCode-${errorMessage}别名设置失败")

        }

    }

    class AliasRemoveCallback(private val result: MethodChannel.Result) :  CommonCallback {

        override fun onSuccess(response: String?) {

            result.success(response)

        }

        override fun onFailed(errorCode: String?, errorMessage: String?) {

            result.error("-1", "别名移除失败", "$errorCode-${errorMessage}别名移除失败")

        }

    }

}
