package app.util

import retrofit2.Retrofit

/**
 * Reified T lets callers write a<Foo>() without passing a class.
 */
inline fun <reified T : Any> Retrofit.a(): T = create(T::class.java)
