package unnamed

/**
 * The QQ open SDK's entry point (createInstance, shareToQQ) and its result listener.
 */
typealias QqShareApi = com.tencent.tauth.Tencent

typealias QqUiListener = com.tencent.tauth.IUiListener
