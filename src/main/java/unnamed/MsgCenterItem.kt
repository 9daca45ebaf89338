/*
 * Immutable message-centre entry holding a title, description, time text and tip flag, with value
 * equality over all four fields.
 */
package unnamed

public class MsgCenterItem : Any {
    public val title: String

    public val desc: String

    public val time: String

    public val showTip: Boolean

    public constructor(title: String, desc: String, time: String, showTip: Boolean) : super() {
        this.title = title
        this.desc = desc
        this.time = time
        this.showTip = showTip
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MsgCenterItem) {
            return false
        }
        if (this.title != other.title) {
            return false
        }
        if (this.desc != other.desc) {
            return false
        }
        if (this.time != other.time) {
            return false
        }
        return this.showTip == other.showTip
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 and maps showTip to 1 or 0, so equal items get equal
        // hashes, as equals requires.
        return (((((title.hashCode() * 31) + desc.hashCode()) * 31) + time.hashCode()) * 31) + (if (showTip) 1 else 0)
    }

    override fun toString(): String {
        // Output looks like MsgCenterItemBean(title=A, desc=B, time=C, showTip=true).
        return ("MsgCenterItemBean(title=" + title) + ", desc=" + desc + ", time=" + time + ", showTip=" + showTip + ')'
    }
}
