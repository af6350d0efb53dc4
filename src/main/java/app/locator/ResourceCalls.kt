/*
 * Offers each CallResources conversion both as a Kotlin extension and as a plain function; JvmName
 * renames the extensions, since each would otherwise compile to the same static signature as its
 * plain twin.
 */
package app.locator

import com.zensarex.vr.dto.BaseRes
import com.zensarex.vr.dto.BaseResNull
import retrofit2.Call

/** Sends the call and hands back its LiveData, as CallResources.toResource does. */
@JvmName("toResource")
fun <T> Call<BaseRes<T>>.asResource() = CallResources.toResource(this)

fun <T> asResource(apiCall: Call<BaseRes<T>>) = CallResources.toResource(apiCall)

/** Sends a call without a result and hands back its LiveData, as CallResources.toNullResource does. */
@JvmName("toNullResource")
fun Call<BaseResNull>.asResourceNull() = CallResources.toNullResource(this)

fun asResourceNull(apiCall: Call<BaseResNull>) = CallResources.toNullResource(apiCall)
