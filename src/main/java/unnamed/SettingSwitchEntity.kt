/*
 * Describes one settings switch row: its label, description, checked state, optional button and
 * project ids, and network flag. equals and hashCode both compare all six fields, including the
 * two mutable ones.
 */
package unnamed

data class SettingSwitchEntity(
    val  itemName: String,    // 名称
    val itemDescription:String,  // 描述
    var isChecked: Boolean,
    val buttonId: String?,
    val projectId: String?,
    var isNetworkAvailable: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SettingSwitchEntity
        if (itemName != other.itemName) return false
        if (itemDescription != other.itemDescription) return false
        if (isChecked != other.isChecked) return false
        if (buttonId != other.buttonId) return false
        if (projectId != other.projectId) return false
        return isNetworkAvailable == other.isNetworkAvailable
    }

    /**
     * The hash includes the var fields, so toggling isChecked or isNetworkAvailable changes it; an
     * instance must not be mutated while it serves as a hash key.
     */
    override fun hashCode(): Int {
        var result = itemName.hashCode()
        result = 31 * result + itemDescription.hashCode()
        result = 31 * result + isChecked.hashCode()
        // Null ids contribute 0, so two rows with null ids can still be equal.
        result = 31 * result + (buttonId?.hashCode() ?: 0)
        result = 31 * result + (projectId?.hashCode() ?: 0)
        result = 31 * result + isNetworkAvailable.hashCode()
        return result
    }
}
