/*
 * Qualifier with a fixed string value. Equality, hashing and toString all use that value, so any
 * two RootKey instances are equal.
 */
package unnamed

class RootKey : Qualifier {
    override val value: String = "_root_"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RootKey) return false
        return this.value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = value
}
