/*
 * Lists the four states a load can report, LOADING through NO_MORE.
 */
package app.locator

enum class LoadState {
    LOADING,
    SUCCESS,
    ERROR,
    NO_MORE
}
