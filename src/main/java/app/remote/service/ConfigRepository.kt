/*
 * Fetches configuration data by wrapping one ApiService call per method with asResource: IM login
 * parameters, OSS bucket settings, districts and case styles.
 */
package app.remote.service

import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import app.locator.ApiService
import app.locator.Visibility
import app.locator.asResource
import com.zensarex.vr.dto.CaseStyleListData
import com.zensarex.vr.dto.DistrictsData
import com.zensarex.vr.dto.IMLoginParamsData
import com.zensarex.vr.dto.OSSConfigData
import com.zensarex.vr.network.Resource
import java.util.concurrent.Executor

/**
 * Repository class that works with remote data sources.
 */
class ConfigRepository(
    private val api: ApiService,
    private val networkExecutor: Executor
) {

    @WorkerThread
    fun getImLoginParams(): MutableLiveData<Resource<IMLoginParamsData>> {
        // Returns the LiveData built from getImAuthInfo without changes.
        return api.getImAuthInfo().asResource()
    }


    @WorkerThread
    fun getOssConfig(ossType: Visibility): MutableLiveData<Resource<OSSConfigData>> {
        // The API receives ossType.value, the raw value held by the Visibility, not the enum
        // itself.
        return api.getOssBucket(ossType.value).asResource()
    }

    @WorkerThread
    fun getDistricts(): MutableLiveData<Resource<List<DistrictsData>>> {
        return api.listDistricts().asResource()
    }

    @WorkerThread
    fun getCaseStyleList(): MutableLiveData<Resource<List<CaseStyleListData>>> {
        return api.listAllCaseStyles().asResource()
    }
}
