package com.dorbebex.research.module.rn.container

/**
 * A no-argument function that always returns null.
 */
object NullReturningFunction : () -> Any? {
    /**
     * Fits wherever a () -> Any? provider is required but has no value to give.
     */
    override fun invoke(): Any? {
        return null
    }
}
