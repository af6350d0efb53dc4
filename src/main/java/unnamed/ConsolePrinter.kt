/*
 * Writes an Int or text to standard output, with no trailing newline.
 */
package unnamed

fun printInt(i: Int) {
    print(i)
}

fun printText(msg: CharSequence) {
    print(msg)
}
