/*
 * A spec key equal to another only when owner key, label and level all match; hashCode combines
 * those three fields with multiplier 31, a null label adding 0.
 */
package unnamed

class PairKey(
        val ownerKey: HSpecCandidate,
        val label: String?,
        val level: Int
) : SpecRequirement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PairKey) return false
        return this.ownerKey == other.ownerKey && this.label == other.label && this.level == other.level
    }

    override fun hashCode(): Int {
        var result = ownerKey.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + HashHelper.hashOf(level)
        return result
    }
}
