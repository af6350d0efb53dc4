package app.util

/**
 * Reified T lets callers write a<Foo>() without passing a class.
 */
inline fun <reified T : Any> t_2.a(): T = g(T::class.java)
