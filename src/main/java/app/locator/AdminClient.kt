package app.locator

import app.config.ServerUrls
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AdminClient {

    private val adminBuilder = Retrofit.Builder()
            .baseUrl(ServerUrls.adminUrl)
            .client(ApiClient.createHttpClientBuilder().build())
            .addCallAdapterFactory(i.l.a.a.a.a.a.a_4.a())
            .addConverterFactory(GsonConverterFactory.create())

    private val adminRetrofit = adminBuilder.build()

    fun <API> createService(serviceClass: Class<API>): API = adminRetrofit.create(serviceClass)

}
