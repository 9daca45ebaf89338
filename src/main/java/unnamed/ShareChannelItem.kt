package unnamed

/** A share channel of the web page's share panel: the panel's channel item (icon, name, channel code). */
typealias ShareChannelItem = NotificationChannelInfo
