package unnamed

/**
 * The QQ open SDK's result listener.
 */
typealias QqUiListener = com.tencent.tauth.IUiListener
