package unnamed

/**
 * Something that hands out one value on request.
 */
interface ValueProvider {
    fun provideValue(): Any?
}
