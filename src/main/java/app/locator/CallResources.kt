/*
 * Wraps Retrofit calls in `MutableLiveData` that moves from loading to success or error. Each
 * method first sets a loading value, then enqueues the call with a callback that posts the
 * outcome. The LiveData is returned right away, before the call finishes. `toResource` handles
 * envelopes that carry a result, and `toNullResource` handles envelopes with only a code and a
 * datetime.
 */
package app.locator

import androidx.lifecycle.MutableLiveData
import com.zensarex.vr.dto.BaseRes
import com.zensarex.vr.dto.BaseResNull
import com.zensarex.vr.network.Resource
import retrofit2.Call

object CallResources {

    fun <T> toResource(apiCall: Call<BaseRes<T>>): MutableLiveData<Resource<T>> {
        val result = MutableLiveData<Resource<T>>()
        // `setValue` runs synchronously, so these methods must be called on the main thread, as
        // LiveData requires.
        result.value = Resource.loading()
        apiCall.enqueue(object : BaseResCallback<T>() {
            override fun onSuccess(call: Call<BaseRes<T>>, data: T, datetime: String) {
                // `postValue` works from any thread, so the callback's thread does not matter
                // here.
                result.postValue(Resource.success(data, datetime))
            }

            // Overriding `onError` skips the base dispatch, so both error kinds become the same
            // `Resource.error` and errorType is ignored.
            override fun onError(
                errorType: BaseResCallback.ErrorType,
                call: Call<BaseRes<T>>,
                code: String,
                msg: String
            ) {
                result.postValue(Resource.error(code, msg))
            }
        })
        return result
    }

    fun toNullResource(apiCall: Call<BaseResNull>): MutableLiveData<ResourceNull> {
        val result = MutableLiveData<ResourceNull>()
        result.value = ResourceNull.loading()
        apiCall.enqueue(object : NullResCallback() {
            override fun onSuccess(call: Call<BaseResNull>, datetime: String) {
                result.postValue(ResourceNull.success(datetime))
            }

            override fun onError(
                errorType: NullResCallback.ErrorType,
                call: Call<BaseResNull>, code: String, msg: String
            ) {
                // Network and code errors are merged, just as in `toResource`; a network error
                // arrives with an empty code.
                result.postValue(ResourceNull.error(code, msg))
            }
        })
        return result
    }
}
