/*
 * Service locator that builds every remote repository and service the app uses. Each getter
 * returns a new instance on every call. All of them share one lazily created `ApiService`, and the
 * pool returned by `getBackgroundExecutor` is the five-thread `networkIO` pool.
 * `getUserRepository` and `getProjectService` also receive the lazily created `AdminApiService`.
 * Neither Retrofit client is built until a getter first needs it, through `lookupApi` or
 * `lookupAdminApi`. The single-thread `diskIO` executor is exposed separately through
 * `getDiskIOExecutor` and is never handed to a service here. Callers that hold on to a service
 * keep their own instance, so no state is shared between services except the API clients and
 * executors.
 */
package app.locator

import android.app.Application
import app.remote.service.AddressRepository
import app.remote.service.AppUpdateService
import app.remote.service.CollectionRepository
import app.remote.service.CommentService
import app.remote.service.ConfigRepository
import app.remote.service.ContractService
import app.remote.service.CustomerService
import app.remote.service.DecorateService
import app.remote.service.DesignerService
import app.remote.service.GoodsService
import app.remote.service.HomeService
import app.remote.service.MessageService
import app.remote.service.PayService
import app.remote.service.ProjectService
import app.remote.service.ScoreTagRepository
import app.remote.service.UserRepository
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 在企业应用中你将使用什么样的数据源来支撑app的运行
 */
class RemoteModule(val app: Application) : ServiceLocator {

    //创建一个iO进程池，用于重活线程
    private val diskIO: ExecutorService = Executors.newSingleThreadExecutor()

    //创建一个网络线程池，允许同时有五个线程，用于连接网络
    private val networkIO: ExecutorService = Executors.newFixedThreadPool(5)

    //懒加载ApiService实例，首次使用时才创建
    private val apiLazy = lazy { ApiClient.createService(ApiService::class.java) }

    //懒加载AdminApiService实例，首次使用时才创建
    private val adminApiLazy = lazy { AdminClient.createService(AdminApiService::class.java) }

    /**
     * Each call builds a new `PayService`; only the `ApiService` and the executor are shared.
     */
    override fun getPayService(): PayService = PayService(getApiService(), getBackgroundExecutor())

    override fun getGoodsService(): GoodsService = GoodsService(getApiService(), getBackgroundExecutor())

    override fun getCommentService(): CommentService =
        CommentService(getApiService(), getBackgroundExecutor())

    override fun getCustomerService(): CustomerService =
        CustomerService(getApiService(), getBackgroundExecutor())

    override fun getScoreTagRepository(): ScoreTagRepository = ScoreTagRepository(getApiService(), getBackgroundExecutor())

    override fun getContractService(): ContractService = ContractService(getApiService(), getBackgroundExecutor())

    /**
     * `TrtcRepository` lives in this package; it receives the same `ApiService` and network pool
     * as the others.
     */
    override fun getTrtcRepository(): TrtcRepository = TrtcRepository(getApiService(), getBackgroundExecutor())

    override fun getDecorateService(): DecorateService = DecorateService(getApiService(), getBackgroundExecutor())

    /**
     * Goes through `lookupApi`, so the first call triggers `ApiClient.createService` and later
     * calls reuse that instance.
     */
    override fun getApiService(): ApiService = lookupApi()

    override fun getHomeService(): HomeService = HomeService(getApiService(), getBackgroundExecutor())

    override fun getConfigRepository(): ConfigRepository = ConfigRepository(getApiService(), getBackgroundExecutor())

    override fun getCollectionRepository(): CollectionRepository =
        CollectionRepository(getApiService(), getBackgroundExecutor())

    override fun getAppUpdateService(): AppUpdateService =
        AppUpdateService(getApiService(), getBackgroundExecutor())

    /**
     * These two also receive the AdminApiService from getAdminApiService, unlike the others.
     */
    override fun getUserRepository(): UserRepository = UserRepository(getApiService(), getAdminApiService(), getBackgroundExecutor())

    override fun getProjectService(): ProjectService = ProjectService(getApiService(), getAdminApiService(), getBackgroundExecutor())

    override fun getDesignerService(): DesignerService = DesignerService(getApiService(), getBackgroundExecutor())

    /**
     * This is the five-thread network pool, not `diskIO`, so every service's background work
     * shares at most five threads.
     */
    override fun getBackgroundExecutor(): Executor = networkIO

    override fun getMessageService(): MessageService = MessageService(getApiService(), getBackgroundExecutor())

    override fun getAddressRepository(): AddressRepository = AddressRepository(getApiService(), getBackgroundExecutor())

    /**
     * The first call triggers `AdminClient.createService`; later calls reuse that instance.
     */
    override fun getAdminApiService(): AdminApiService = lookupAdminApi()

    /**
     * Single-thread executor, so tasks submitted here run one at a time in submission order.
     */
    override fun getDiskIOExecutor(): Executor = diskIO

    /**
     * Kotlin's default `lazy` is synchronized, so concurrent first calls still create only one
     * instance.
     */
    private fun lookupApi(): ApiService = apiLazy.value
    private fun lookupAdminApi(): AdminApiService = adminApiLazy.value
}
