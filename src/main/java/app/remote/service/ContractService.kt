/*
 * Wraps the contract endpoints of ApiService. Each method builds one api call from its argument
 * and passes it to asResource, and no state is kept between calls.
 */
package app.remote.service

import app.locator.ApiService
import app.locator.asResource
import com.zensarex.vr.dto.ContractDetailInfoData
import com.zensarex.vr.network.RequestBody
import java.util.concurrent.Executor

class ContractService(
        private val api: ApiService,
        private val networkExecutor: Executor
) {

    /**
     * The ID card upload is sent through api.createContract, while saveContract below uses
     * api.updateContract.
     */
    fun uploadContractIdCard(body: RequestBody.UploadContractIDCard) =
            asResource(api.createContract(body))

    fun saveContract(body: ContractDetailInfoData) =
            asResource(api.updateContract(body))

    fun getContractDetail(id: Long) =
            asResource(api.loadContractData(id))

    fun getContractStatus(id: Long) =
            asResource(api.getContractStatus(id))

    fun getContractFiles(id: Long) =
            asResource(api.getContractAttachments(id))

    fun getContractUrl(id: Long) = asResource(api.getContractUrl(id))
}
