/*
 * Rebuilds each outgoing request with an unchanged copy of its own headers, then passes that
 * request on down the OkHttp chain.
 */
package app.locator

import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //设置请求头设置内容
        val headers = request.headers().newBuilder()
            .build()
        //设置请求头
        val authorised = request.newBuilder().headers(headers)
            .build()
        //继续执行请求
        return chain.proceed(authorised)
    }
}
