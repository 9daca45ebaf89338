/*
 * Function object that creates a new MetadataPusher on each call, used with lazy.
 */
package com.dorbebex.research.library.data.bloodPressure

import unnamed.MetadataPusher

internal object RepositoryFactory : () -> MetadataPusher {
    override fun invoke(): MetadataPusher {
        return MetadataPusher()
    }
}
