/*
 * Holds a message category's display data together with its mutable unread count and latest notice
 * time. These two body properties fall outside the members a data class generates, so equals,
 * hashCode and toString are written by hand to include them.
 */
package unnamed

data class MessageTypeData(
    val type: String,
    val title: String,
    var description: String,
    val iconId: Int,
    val buttonId: Int,
) {
    /**
     * Equality and hashing read these mutable values, so changing them changes the hash; an
     * instance should not be modified while it is a key in a hash-based set or map.
     */
    var unreadCount: Int = 0
    var latestNoticeTimestamp: Long = 0

    // Equality and hashing also cover the unread state kept outside the constructor
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MessageTypeData) {
            return false
        }
        return type == other.type &&
            title == other.title &&
            description == other.description &&
            iconId == other.iconId &&
            unreadCount == other.unreadCount &&
            latestNoticeTimestamp == other.latestNoticeTimestamp &&
            buttonId == other.buttonId
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + iconId.hashCode()
        result = 31 * result + unreadCount.hashCode()
        result = 31 * result + latestNoticeTimestamp.hashCode()
        result = 31 * result + buttonId.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageTypeData(type=$type, title=$title, description=$description, iconId=$iconId, unreadCount=$unreadCount, latestNoticeTimestamp=$latestNoticeTimestamp, buttonId=$buttonId)"
    }
}
