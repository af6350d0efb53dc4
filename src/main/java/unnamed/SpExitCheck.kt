package unnamed

// Does nothing.
fun Any.spExit() {
}
