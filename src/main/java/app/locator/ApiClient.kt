/*
 * Holds the main Retrofit instance for ServerUrls.baseUrl and the OkHttp setup that AdminClient
 * reuses. Every client built from createHttpClientBuilder logs full request and response bodies
 * through HttpLogger, runs AuthInterceptor, and gives connect, read and write a 30-second timeout
 * each.
 */
package app.locator

import app.config.ServerUrls
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.LogUtils

object ApiClient {

    /**
     * Read once, when the object initializes; assigning a new value later does not change the URL
     * that retrofit already uses.
     */
    var baseUrl =ServerUrls.baseUrl

    private val retrofitBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClientBuilder().build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

    private val retrofit = retrofitBuilder.build()

    fun <API> createService(serviceClass: Class<API>): API = retrofit.create(serviceClass)

    fun createHttpClientBuilder(): OkHttpClient.Builder {
        // Returns a new builder on each call. Logging is added before AuthInterceptor, so it sees
        // each request before AuthInterceptor changes it.
        return OkHttpClient.Builder()
                .addInterceptor(createLoggingInterceptor())
                .addInterceptor(AuthInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
    }

    private fun createLoggingInterceptor() = HttpLoggingInterceptor(HttpLogger).apply {
        setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    object HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            LogUtils.printIfPresent(message)
        }
    }

}
