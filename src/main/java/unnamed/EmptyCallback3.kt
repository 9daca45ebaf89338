package unnamed

class EmptyCallback3 : () -> Unit {

    companion object {
        /**
         * JvmField exposes the shared no-op as a static field for Java callers.
         */
        @JvmField
        val instance = EmptyCallback3()
    }

    override fun invoke() = Unit
}
