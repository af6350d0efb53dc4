package app.util

import retrofit2.Retrofit

/**
 * Reified T lets callers write create<Foo>() without passing a class.
 */
inline fun <reified T : Any> Retrofit.create(): T = create(T::class.java)
