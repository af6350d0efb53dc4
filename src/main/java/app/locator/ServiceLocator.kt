/*
 * Declares getters for the app's remote services, repositories and two executors, and keeps one
 * implementation for the whole process in the companion object. The first getLocator call creates
 * a RemoteModule from the application context while holding the lock, and later calls return that
 * same instance. setLocator replaces the stored instance, so calling it before getLocator gives
 * every caller the substitute instead of a RemoteModule.
 */
package app.locator

import android.app.Application
import android.content.Context
import androidx.annotation.VisibleForTesting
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

interface ServiceLocator {
    fun getPayService(): PayService
    fun getGoodsService(): GoodsService
    fun getConfigRepository(): ConfigRepository
    fun getDecorateService(): DecorateService
    fun getUserRepository(): UserRepository
    fun getContractService(): ContractService
    fun getTrtcRepository(): TrtcRepository
    fun getScoreTagRepository(): ScoreTagRepository
    fun getAdminApiService(): AdminApiService
    fun getCustomerService(): CustomerService
    fun getCollectionRepository(): CollectionRepository
    fun getCommentService(): CommentService
    fun getMessageService(): MessageService
    fun getAddressRepository(): AddressRepository
    fun getProjectService(): ProjectService
    fun getDesignerService(): DesignerService
    fun getBackgroundExecutor(): Executor
    fun getHomeService(): HomeService
    fun getAppUpdateService(): AppUpdateService
    fun getApiService(): ApiService
    fun getDiskIOExecutor(): Executor

    companion object {
        /**
         * Stays null until the first getLocator or setLocator call, and is shared by every caller
         * in the process.
         */
        private var locator: ServiceLocator? = null
        private val lock = Any()

        fun getLocator(context: Context): ServiceLocator {
            synchronized(lock) {
                if (locator == null) {
                    // The application context is passed on, so the long-lived locator holds the
                    // Application and not whatever context the first caller supplied.
                    locator = RemoteModule(context.applicationContext as Application)
                }
                // This is non-null because it was assigned just above while the lock was still
                // held.
                return locator!!
            }
        }

        /**
         * Used in tests to set configured locator
         */
        @VisibleForTesting
        fun setLocator(locator: ServiceLocator) {
            // Overwrites any existing instance, so later getLocator calls return this one without
            // creating a RemoteModule.
            this.locator = locator
        }
    }
}
