package unnamed

/** Told when its owner is cleared. */
interface ClearListener {
    fun onCleared()
}
