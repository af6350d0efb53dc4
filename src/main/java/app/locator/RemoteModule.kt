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
    private val apiLazy = lazy { ApiClient.instance.createService(ApiService::class.java) }

    //懒加载AdminApiService实例，首次使用时才创建
    private val clientLazy = lazy { AdminClient.instance.createService(AdminApiService::class.java) }

    /**
     * Each getter builds a new service instance per call; only the ApiService and AdminApiService
     * behind them are shared.
     */
    override fun getNetworkRepository(): PayService = PayService(getLogger(), getBackgroundExecutor())

    override fun getUserRepository(): GoodsService = GoodsService(getLogger(), getBackgroundExecutor())

    override fun getSettingsStore(): CommentService =
        CommentService(getLogger(), getBackgroundExecutor())

    override fun getLocalDatabase(): CustomerService =
        CustomerService(getLogger(), getBackgroundExecutor())

    override fun getNavigator(): ScoreTagRepository = ScoreTagRepository(getLogger(), getBackgroundExecutor())

    override fun getImageLoader(): ContractService = ContractService(getLogger(), getBackgroundExecutor())

    override fun getEventBus(): TrtcRepository = TrtcRepository(getLogger(), getBackgroundExecutor())

    override fun getAccountManager(): DecorateService = DecorateService(getLogger(), getBackgroundExecutor())

    /**
     * Names of these overrides do not match their return types; callers must go by the type
     * returned.
     */
    override fun getLogger(): ApiService = lookupApi()

    override fun getAnalytics(): HomeService = HomeService(getLogger(), getBackgroundExecutor())

    override fun getFileCache(): ConfigRepository = ConfigRepository(getLogger(), getBackgroundExecutor())

    override fun getCrashReporter(): CollectionRepository =
        CollectionRepository(getLogger(), getBackgroundExecutor())

    override fun getPermissionChecker(): AppUpdateService =
        AppUpdateService(getLogger(), getBackgroundExecutor())

    /**
     * These two also receive the AdminApiService from getDispatcher, unlike the others.
     */
    override fun getAppConfig(): UserRepository = UserRepository(getLogger(), getDispatcher(), getBackgroundExecutor())

    override fun getMediaPlayer(): ProjectService = ProjectService(getLogger(), getDispatcher(), getBackgroundExecutor())

    override fun getSocketClient(): DesignerService = DesignerService(getLogger(), getBackgroundExecutor())

    /**
     * All services share the five-thread pool, so at most five submitted tasks run at once and the
     * rest queue.
     */
    override fun getBackgroundExecutor(): Executor = networkIO

    override fun getPreferenceStore(): MessageService = MessageService(getLogger(), getBackgroundExecutor())

    override fun getClipboard(): AddressRepository = AddressRepository(getLogger(), getBackgroundExecutor())

    override fun getDispatcher(): AdminApiService = lookupClient()

    /**
     * Backed by a single thread, so tasks run one at a time in submission order.
     */
    override fun getMainExecutor(): Executor = diskIO

    /**
     * Kotlin lazy is synchronized by default, so the service is created once even on concurrent
     * first access.
     */
    private fun lookupApi(): ApiService = apiLazy.value
    private fun lookupClient(): AdminApiService = clientLazy.value
}
