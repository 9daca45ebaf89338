/*
 * Holds a single message id, with equality and hashing by that id.
 */
package unnamed

data class PushMessage(val msgId: String)
