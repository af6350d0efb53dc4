package unnamed

import g.b.s0

/**
 * Prints without a trailing newline.
 */
fun printInt(@s0 i: Int) {
    print(i)
}

fun printText(msg: CharSequence) {
    print(msg)
}
