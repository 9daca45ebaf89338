package unnamed

/** The member card's log sink: LogInterceptor and McCardLogger hand it a tag and a message. */
interface Logger3 {
    fun log(tag: String, message: String)
}

/** Told when its owner is cleared. */
interface ClearListener {
    fun onCleared()
}
