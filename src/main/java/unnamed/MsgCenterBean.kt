/*
 * Groups the system, ask and friend message items shown by the message center.
 */
package unnamed

data class MsgCenterBean(val sysMsg: MsgCenterItem, val askMsg: MsgCenterItem, val friendMsg: MsgCenterItem)
