/*
 * Declares the app's main HTTP endpoints as a Retrofit interface: account, login and version-check
 * calls under api/, and scheme, camera, RTC call, project progress, contract, payment, review,
 * goods, designer, collection and message calls under web/. Each method only builds a Call;
 * nothing is sent until the caller executes or enqueues it. Every reply decodes as BaseRes around
 * the payload type or as BaseResNull. Paths are relative, so the host comes from whichever
 * Retrofit instance creates the service. @Body objects and replies pass through that instance's
 * converter.
 */
package app.locator

import com.zensarex.vr.dto.AddressListData
import com.zensarex.vr.dto.AppUpdateData
import com.zensarex.vr.dto.BaseDecorateListData
import com.zensarex.vr.dto.BaseRes
import com.zensarex.vr.dto.BaseResNull
import com.zensarex.vr.dto.BuildingListData
import com.zensarex.vr.dto.CaseStyleListData
import com.zensarex.vr.dto.CollectionCountData
import com.zensarex.vr.dto.CollectionDesignerShopListData
import com.zensarex.vr.dto.CollectionGoodsListData
import com.zensarex.vr.dto.CollectionSchemeListData
import com.zensarex.vr.dto.CommentData
import com.zensarex.vr.dto.ContractDetailInfoData
import com.zensarex.vr.dto.ContractFileListData
import com.zensarex.vr.dto.ContractStatusData
import com.zensarex.vr.dto.CustomerListData
import com.zensarex.vr.dto.DesignerCaseDetailData
import com.zensarex.vr.dto.DesignerCaseListData
import com.zensarex.vr.dto.DesignerInfoData
import com.zensarex.vr.dto.DesignerListData
import com.zensarex.vr.dto.DesignerSalesGoodsListData
import com.zensarex.vr.dto.DistrictsData
import com.zensarex.vr.dto.FilterData
import com.zensarex.vr.dto.GoodsCollectStatus
import com.zensarex.vr.dto.GoodsDecorateData
import com.zensarex.vr.dto.GoodsDecorateDataUpdate
import com.zensarex.vr.dto.GoodsDetailData
import com.zensarex.vr.dto.HomeCardListData
import com.zensarex.vr.dto.IMLoginParamsData
import com.zensarex.vr.dto.ListResult
import com.zensarex.vr.dto.LiveInfoData
import com.zensarex.vr.dto.MessageListData
import com.zensarex.vr.dto.OSSConfigData
import com.zensarex.vr.dto.PayAllDetailListData
import com.zensarex.vr.dto.Charge
import com.zensarex.vr.dto.PayHistoryListData
import com.zensarex.vr.dto.PayInfoData
import com.zensarex.vr.dto.PayResultData
import com.zensarex.vr.dto.ProjectInfoData
import com.zensarex.vr.dto.ProjectListData
import com.zensarex.vr.dto.RecordListData
import com.zensarex.vr.dto.RoomListData
import com.zensarex.vr.dto.SchemeInfoData
import com.zensarex.vr.dto.SchemeInfoDetailData
import com.zensarex.vr.dto.SchemeListData
import com.zensarex.vr.dto.ScoreTagData
import com.zensarex.vr.dto.Stage
import com.zensarex.vr.dto.StageTaskData
import com.zensarex.vr.dto.UploadCardInfoResultData
import com.zensarex.vr.dto.UserInfoData
import com.zensarex.vr.dto.UserRoleInfoData
import com.zensarex.vr.network.CollectionRequestBody
import com.zensarex.vr.network.HangUpBody
import com.zensarex.vr.network.RejectAnswerBody
import com.zensarex.vr.network.RequestBody
import com.zensarex.vr.network.TrtcAuthInfoData
import com.zensarex.vr.network.TrtcLogBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface ApiService {

    /**
     * Posts a RequestBody.PhoneNumber as the JSON body and decodes only a Boolean. loginByWechat
     * takes RequestBody.Code, while loginByPhoneNumber and changePhoneNumber take
     * RequestBody.PhoneAndCode. Both login calls and both bind calls decode UserInfoData.
     * changePhoneNumber, like this call, decodes only a Boolean, so the caller must fetch user
     * data separately through getUserInfo if it needs it afterwards.
     */
    @POST("api/user/sendSmsCode")
    fun sendSmsCode
                (@Body body: RequestBody.PhoneNumber): Call<BaseRes<Boolean>>

    //第三方登陆
    @POST("api/user/app/wxLogin")
    fun loginByWechat
                (@Body body: RequestBody.Code): Call<BaseRes<UserInfoData>>

    //短信登陆
    @POST("api/user/app/loginByPhoneNumber")
    fun loginByPhoneNumber
                (@Body body: RequestBody.PhoneAndCode): Call<BaseRes<UserInfoData>>

    //微信绑定手机号
    @POST("api/user/bindPhoneNumber")
    fun bindWxPhoneNumber
                (@Body body: RequestBody.BindWX): Call<BaseRes<UserInfoData>>

    //app登录后绑定手机号
    @POST("api/user/app/bindPhoneNumber")
    fun bindAppPhoneNumber
                (@Body body: RequestBody.BindPhone): Call<BaseRes<UserInfoData>>

    //换绑手机号
    @POST("api/user/changePhoneNumber")
    fun changePhoneNumber
                (@Body body: RequestBody.PhoneAndCode): Call<BaseRes<Boolean>>

    //获取用户信息
    @GET("api/user/getUserInfo")
    fun getUserInfo
                (): Call<BaseRes<UserInfoData>>

    //查询用户角色身份
    @GET("api/user/get_role_info")
    fun getUserRoleInfo
                (): Call<BaseRes<UserRoleInfoData>>

    //检查版本更新
    @GET("api/app/version/check")
    fun checkAppVersion
                (): Call<BaseRes<AppUpdateData>>

    /**
     * Uses the web/building path with no version segment and decodes FilterData. getHotBuildings
     * just below uses web/v2/scheme and decodes BuildingListData, so the two are not
     * interchangeable. The reverse also occurs: listAllStyleFilters and listAllCaseStyles call the
     * same web/scheme/list_all_style path but decode the reply into FilterData and
     * CaseStyleListData. A change to that reply's shape therefore affects both.
     */
    @GET("web/building/get_hot_building")
    fun getHotBuildingFilters
                (): Call<BaseRes<List<FilterData>>>

    //获取热门楼盘
    @GET("web/v2/scheme/get_hot_building")
    fun getHotBuildings
                (): Call<BaseRes<List<BuildingListData>>>

    //获取设计师列表
    @GET("web/v2/scheme/get_red_design_list")
    fun listRedDesigners
                (): Call<BaseRes<List<DesignerListData>>>

    //获取客户列表
    @GET("web/rtc/customer/get_list")
    fun listCustomers
                (@Query("pageNo") pageNo: Int,
                 @Query("pageSize") pageSize: Int,
                 @Query("status") status: Int): Call<BaseRes<ListResult<CustomerListData>>>

    //获取最新的消息
    @GET("web/msg/get_recent_message")
    fun getRecentMessage
                (): Call<BaseRes<MessageListData>>

    //模糊搜索楼盘
    @GET("web/v2/scheme/get_fuzzy_building")
    fun searchBuildings
                (@Query("buildingName") buildingName: String?): Call<BaseRes<List<BuildingListData>>>

    //按id查询方案
    @GET("web/scheme/search_scheme_by_id")
    fun getSchemeById
                (@Query("id") id: Long?,
                 @Query("vrType") sceneVRType: Int?): Call<BaseRes<SchemeInfoDetailData>>

    //查询软硬装报价
    @GET("web/v2/scheme/query_soft_hard_quotation")
    fun querySoftHardQuotation
                (@Query("schemeId") schemeId: Long?,
                 @Query("partType") partType: Int): Call<BaseRes<List<RoomListData>>>

    //获取全部风格
    @GET("web/scheme/list_all_style")
    fun listAllStyleFilters
                (): Call<BaseRes<List<FilterData>>>

    //我家列表
    @GET("web/v2/scheme/get_whole_scheme")
    fun listAllSchemes
                (): Call<BaseRes<List<SchemeListData>>>

    //按条件搜索我家
    @GET("web/v2/scheme/get_scheme_list")
    fun searchSchemes
                (@Query("buildingName") buildingName: String?): Call<BaseRes<List<SchemeListData>>>

    //切换压缩、高清画质
    @GET("web/camera/turn_camera")
    fun turnCamera
                (@Query("buttonStr") buttonStr: String,
                 @Query("projectId") projectId: Long): Call<BaseRes<Boolean>>

    //截屏
    @GET("web/camera/shoot")
    fun shootCamera
                (@Query("projectId") projectId: Long): Call<BaseRes<String>>

    //摄像头信息
    @GET("web/camera/find_camera")
    fun findCamera
                (@Query("projectId") projectId: Long): Call<BaseRes<LiveInfoData>>

    //房子大小、智能硬装
    @GET("web/v2/scheme/get_scheme_outline")
    fun getSchemeOutline
                (@Query("schemeId") schemeId: Long?): Call<BaseRes<SchemeInfoData>>

    //查询基础报价
    @GET("web/v2/scheme/query_basic_quotation")
    fun queryBasicQuotation
                (@Query("schemeId") schemeId: Long?): Call<BaseRes<BaseDecorateListData>>

    //更新选中的报价部件
    @POST("web/v3/trade/part_query_quotation")
    fun queryPartQuotation
                (@Body data: RequestBody.DecorateRequest): Call<BaseRes<GoodsDecorateData>>

    //提交设计需求
    @POST("web/v2/scheme/add_customized")
    fun addCustomizedHome
                (@Body data: RequestBody.UploadMyHomeCustom?): Call<BaseResNull>

    //提供户型 图片
    @POST("web/scheme/my_house/add")
    fun addMyHome
                (@Body data: RequestBody.BuildMyHomeRequestBody?): Call<BaseResNull>

    //获取开始直播通知
    @GET("web/rtc/get_call_status2")
    fun getCallStatus
                (@Query("roomId") roomId: Int): Call<BaseRes<Boolean>>

    //获取腾讯视频链接签名
    @GET("web/rtc/get_rtc_auth_info")
    fun getRtcAuthInfo
                (@Query("schemeId") schemeId: Long?,
                 @Query("vrType") sceneVRType: Int?): Call<BaseRes<TrtcAuthInfoData>>

    //上传挂断原因
    @POST("web/rtc/hang_up")
    fun hangUp
                (@Body data: HangUpBody): Call<BaseRes<Boolean>>

    //上传接听
    @POST("web/rtc/answer")
    fun answerCall
                (@Body data: HangUpBody): Call<BaseRes<Boolean>>

    //上传拒绝理由
    @POST("web/rtc/reject")
    fun rejectCall
                (@Body data: RejectAnswerBody): Call<BaseResNull>

    //上传通话日志
    @POST("web/rtc/log")
    fun uploadRtcLog
                (@Body data: TrtcLogBody): Call<BaseRes<Boolean>>

    //查询项目阶段
    @GET("web/progress/v2/stage_list")
    fun getStageList
                (@Query("projectId") projectId: Long): Call<BaseRes<List<Stage>>>

    //查询阶段进度
    @GET("web/progress/v2/stage_task_list")
    fun getStageTasks
                (@Query("projectId") projectId: Long,
                 @Query("stageSerial") stageSerial: Int): Call<BaseRes<StageTaskData>>

    //查询阶段(节点)进度
    @GET("web/progress/v2/payment_stage_task_list")
    fun getPaymentStageTasks
                (@Query("projectId") projectId: Long,
                 @Query("paymentStageSerial") paymentStageSerial: Int): Call<BaseRes<StageTaskData>>

    //确认阶段进度
    @GET("web/progress/confirm_accept")
    fun confirmStageAccept
                (@Query("projectId") projectId: Long,
                 @Query("stageSerial") stageSerial: Int): Call<BaseRes<Boolean>>

    //确认项目
    @GET("web/progress/confirm_project")
    fun confirmProject
                (@Query("projectId") projectId: Long): Call<BaseRes<Boolean>>

    //查询项目列表
    @GET("web/progress/project_list")
    fun listProjects
                (): Call<BaseRes<List<ProjectListData>>>

    //查询合同
    @GET("web/contract/contract_status")
    fun getContractStatus
                (@Query("projectId") projectId: Long): Call<BaseRes<ContractStatusData>>

    //查询合同附件
    @GET("web/contract/get_attachment_list")
    fun getContractAttachments
                (@Query("projectId") projectId: Long): Call<BaseRes<List<ContractFileListData>>>

    //查询合同链接
    @GET("web/contract/get_contract_url")
    fun getContractUrl
                (@Query("contractId") contractId: Long): Call<BaseRes<String>>

    //上传合同身份证正反面
    @POST("web/contract/create_contract")
    fun createContract
                (@Body contractImageBody: RequestBody.UploadContractIDCard): Call<BaseRes<UploadCardInfoResultData>>

    //查询项目合同信息
    @GET("web/contract/load_contract_data")
    fun loadContractData
                (@Query("projectId") projectId: Long): Call<BaseRes<ContractDetailInfoData>>

    //更新 合同信息
    @PUT("web/contract/update_contract")
    fun updateContract(@Body data: ContractDetailInfoData): Call<BaseRes<Long>>

    //查询首期付款信息
    @GET("web/v3/payment/get_for_payment")
    fun getPaymentInfo
                (@Query("paymentId") paymentId: Long): Call<BaseRes<PayInfoData>>

    //创建支付
    @POST("web/v3/payment/create_charge")
    fun createCharge
                (@Body data: RequestBody.CreateCharge): Call<BaseRes<Charge>>

    //查询项目基础信息
    @GET("web/progress/outline")
    fun getProjectOutline
                (@Query("projectId") projectId: Long): Call<BaseRes<ProjectInfoData>>

    //查询付款信息
    @GET("web/v2/payment/get_payment")
    fun getPayment
                (@Query("paymentId") paymentId: Long): Call<BaseRes<PayResultData>>

    //查询付款记录列表
    @GET("web/payment/order/list_order")
    fun listPaymentOrders
                (@Query("tradeId") tradeId: Long,
                 @Query("paymentStage") paymentStage: Int): Call<BaseRes<List<PayHistoryListData>>>

    //查询付款记录凭证
    @GET("web/progress/project_payment_bill")
    fun getProjectPaymentBill
                (@Query("projectId") projectId: Long): Call<BaseRes<PayAllDetailListData>>

    //上传付款凭证
    @POST("web/payment/order/add_order")
    fun addPaymentOrder
                (@Body data: RequestBody.UploadBackPay): Call<BaseRes<Boolean>>

    //获得日志
    @GET("web/journal/v3/project_journal_list")
    fun listProjectJournals
                (@Query("projectId") projectId: Long?,
                 @Query("sort") sort: Int?,
                 @Query("pageNo") pageNo: Int,
                 @Query("pageSize") pageSize: Int): Call<BaseRes<ListResult<RecordListData>>>

    //查询评论详情
    @GET("web/project/review/detail")
    fun getReviewDetail
                (@Query("journalId") journalId: Long?,
                 @Query("projectId") projectId: Long?): Call<BaseRes<List<CommentData>>>

    //查询最新快捷语
    @GET("web/project/review/quick")
    fun listQuickReviewTexts
                (@Query("roleType") roleType: Int?,
                 @Query("level") level: Int?): Call<BaseRes<List<String>>>

    //查询标签
    @POST("web/project/review/search")
    fun searchScoreTags
                (@Body data: List<RequestBody.QueryTags>): Call<BaseRes<List<ScoreTagData>>>

    //评分
    @POST("web/project/review/score")
    fun submitScore
                (@Body data: RequestBody.AddScore): Call<BaseResNull>

    //上传评论
    @POST("web/project/review/review")
    fun addReview
                (@Body data: RequestBody.AddComment): Call<BaseRes<Long>>

    //软硬装配置确认
    @POST("web/v3/trade/brief_confirm_trade")
    fun confirmDecorateTrade
                (@Body data: RequestBody.DecorateUpdateGoodsRequest): Call<BaseRes<GoodsDecorateDataUpdate>>

    //查询商品详情
    @GET("web/goods/detail")
    fun getGoodsDetail
                (@Query("skuId") skuId: Long,
                 @Query("tenantId") tenantId: Long): Call<BaseRes<GoodsDetailData>>

    //查询商品是否收藏
    @GET("web/goods/collection/get_status")
    fun getGoodsCollectStatus
                (@Query("skuId") skuId: Long): Call<BaseRes<GoodsCollectStatus>>


    //收藏一个商品
    @POST("web/goods/collection/add")
    fun addGoodsCollection
                (@Body data: CollectionRequestBody.GoodsCollectBody): Call<BaseRes<Int>>

    //取消收藏一个商品
    @PUT("web/goods/collection/del")
    fun deleteGoodsCollection
                (@Body data: CollectionRequestBody.GoodsCollectBody): Call<BaseResNull>

    //获取收藏商品列表
    @GET("web/goods/collection/list")
    fun listGoodsCollections
                (@Query("pageNo") pageNo: Int,
                 @Query("pageSize") pageSize: Int): Call<BaseRes<ListResult<CollectionGoodsListData>>>

    //查询设计师店铺
    @GET("web/designer/collection_designers")
    fun listCollectedDesigners
                (@Query("type") type: Int): Call<BaseRes<List<CollectionDesignerShopListData>>>


    //查询收货地址
    @GET("web/shipping/list_address")
    fun listAddresses
                (): Call<BaseRes<List<AddressListData>>>

    //查询省份
    @GET("web/district/list")
    fun listDistricts
                (): Call<BaseRes<List<DistrictsData>>>

    //查询首页数据
    @POST("web/sketch_scheme/filter")
    fun filterHomeSchemes
                (@Body data: RequestBody.HomeDataFilterRequest): Call<BaseRes<ListResult<HomeCardListData>>>

    //查询设计师详情
    @GET("web/designer/home_page/designer_info")
    fun getDesignerInfo
                (@Query("userId") userId: Long): Call<BaseRes<DesignerInfoData>>

    //查询设计风格
    @GET("web/scheme/list_all_style")
    fun listAllCaseStyles
                (): Call<BaseRes<List<CaseStyleListData>>>

    //查询设计师案例
    @GET("web/designer/home_page/get_case_list")
    fun getDesignerCases
                (@Query("userId") userId: Long,
                 @Query("pageNo") pageNo: Int,
                 @Query("pageSize") pageSize: Int): Call<BaseRes<ListResult<DesignerCaseListData>>>

    //查询设计师案例详情
    @GET("web/designer/home_page/get_case_detail")
    fun getDesignerCaseDetail
                (@Query("userId") userId: Long,
                 @Query("id") id: Long): Call<BaseRes<DesignerCaseDetailData>>

    //查询设计师在售商品
    @GET("web/designer/home_page/get_goods_list")
    fun getDesignerGoods
                (@Query("userId") userId: Long,
                 @Query("pageNo") pageNo: Int,
                 @Query("pageSize") pageSize: Int): Call<BaseRes<ListResult<DesignerSalesGoodsListData>>>

    //收藏一个设计师店铺
    @PUT("web/designer/collect_designer")
    fun collectDesigner
                (@Body data: CollectionRequestBody.DesignerCollectBody): Call<BaseResNull>

    //取消收藏一个设计师店铺
    @PUT("web/designer/cancel_collect_designer")
    fun cancelDesignerCollection
                (@Body data: CollectionRequestBody.DesignerCollectBody): Call<BaseResNull>

    //收藏一个案例
    @POST("web/scheme/collection/add")
    fun addSchemeCollection
                (@Body data: CollectionRequestBody.SchemeCollectBody): Call<BaseRes<Int>>

    //取消收藏一个案例
    @PUT("web/scheme/collection/cancel")
    fun cancelSchemeCollection
                (@Body data: CollectionRequestBody.SchemeCollectBody): Call<BaseRes<Int>>

    //收藏的案例的状态
    @PUT("web/scheme/works/update_status")
    fun updateWorksStatus
                (@Body data: CollectionRequestBody.WorkCollectBody): Call<BaseRes<Boolean>>

    //查询收藏案例列表
    @GET("web/scheme/works/list")
    fun listSchemeWorks
                (@Query("type") type: Int,
                 @Query("pageNo") pageNo: Int,
                 @Query("pageSize") pageSize: Int): Call<BaseRes<ListResult<CollectionSchemeListData>>>

    //收藏案例数量
    @GET("web/scheme/works/get_works_num")
    fun getWorksCount
                (): Call<BaseRes<CollectionCountData>>

    /**
     * fileTypeCode is optional. When it is null, Retrofit omits it and the request carries no
     * query string at all. The reply decodes into OSSConfigData. Unlike the other paths,
     * getImAuthInfo just below begins with a slash. Retrofit therefore resolves it from the host
     * root and drops any path segment the base URL carries.
     */
    @GET("web/oss/get_bucket")
    fun getOssBucket
                (@Query("fileTypeCode") fileTypeCode: Int?): Call<BaseRes<OSSConfigData>>

    //获取im 登陆信息
    @GET("/web/im/get_auth_info")
    fun getImAuthInfo
                (): Call<BaseRes<IMLoginParamsData>>

    /**
     * Pages with pageNo and pageSize into a ListResult, as listCustomers, listProjectJournals,
     * listGoodsCollections, getDesignerCases, getDesignerGoods and listSchemeWorks also do.
     * getRecentMessage, by contrast, takes no paging and decodes a single MessageListData. Both
     * numbers are sent as given with no check here, so the page base and the size limit are
     * whatever the server applies.
     */
    @GET("web/msg/list")
    fun getMessageList
                (@Query("pageNo") pageNo: Int,
                 @Query("pageSize") pageSize: Int): Call<BaseRes<ListResult<MessageListData>>>
}
