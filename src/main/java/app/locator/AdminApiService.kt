/*
 * Declares the Retrofit endpoints under the admin path: choosing an enterprise by id and fetching
 * a project's construction drawing list. Each one is returned as an unexecuted Call.
 */
package app.locator

import com.zensarex.vr.dto.BaseRes
import com.zensarex.vr.dto.ProjectDrawingListData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AdminApiService {
    //设置企业
    @POST("admin/user/login/chooseEnterprise")
    fun chooseEnterprise
                (@Query("enterpriseId") enterpriseId: Long): Call<BaseRes<Any>>

    //获取施工图列表
    @GET("admin/project/get_construction_list")
    fun listConstructionDrawings
                (@Query("projectId") projectId: Long): Call<BaseRes<List<ProjectDrawingListData>>>
}
