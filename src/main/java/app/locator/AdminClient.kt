/*
 * Builds one Retrofit instance against ServerUrls.adminUrl, using ApiClient's OkHttp setup, and
 * creates service proxies from it.
 */
package app.locator

import app.config.ServerUrls
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object AdminClient {

    /**
     * Takes a fresh OkHttp builder from ApiClient, so logging, auth and timeouts match the main
     * client but this client gets its own connection pool.
     */
    private val adminBuilder = Retrofit.Builder()
            .baseUrl(ServerUrls.adminUrl)
            .client(ApiClient.createHttpClientBuilder().build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())

    private val adminRetrofit = adminBuilder.build()

    fun <API> createService(serviceClass: Class<API>): API = adminRetrofit.create(serviceClass)

}
