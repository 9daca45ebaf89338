/*
 * Immutable holder for a channel's optional icon, name and priority, exposed to Java as plain
 * fields.
 */
package unnamed

import android.graphics.drawable.Drawable

class NotificationChannelInfo(
    @JvmField val icon: Drawable?,
    @JvmField val channelName: String,
    @JvmField val priority: Int
)
