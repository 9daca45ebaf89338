/*
 * Holds one message entry; only isRead can change after creation.
 */
package unnamed

data class MsgBean(
    val time: String,
    val title: String = "新版本",
    val desc: String,
    val icon: String = "http://...",
    val msgTypeTitle: String = "示例应用",
    var isRead: Boolean,
) {
}
