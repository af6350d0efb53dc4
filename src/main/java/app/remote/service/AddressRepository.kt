/*
 * Gives callers the address list as LiveData by wrapping one ApiService call with asResource.
 */
package app.remote.service

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import app.locator.ApiService
import app.locator.asResource
import com.zensarex.vr.dto.AddressListData
import com.zensarex.vr.network.Resource
import java.util.concurrent.Executor

/**
 * Repository class that works with remote data sources.
 */
class AddressRepository(
    private val api: ApiService,
    private val networkExecutor: Executor
) {

    @WorkerThread
    fun getAddressList(): MutableLiveData<Resource<List<AddressListData>>> {
        // The LiveData built by asResource is returned with no further processing.
        return api.listAddresses().asResource()
    }

}
