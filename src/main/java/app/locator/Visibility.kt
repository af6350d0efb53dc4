/*
 * Two visibility levels with Int codes: PRIVATE is 1 and PUBLIC is 4.
 */
package app.locator

enum class Visibility(val value: Int) {

    PRIVATE(1),

    PUBLIC(4),

}
