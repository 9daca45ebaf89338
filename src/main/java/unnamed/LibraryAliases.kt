package unnamed

/**
 * Served library types that the bundled-library fragments in this package name differently
 * (see the README's list of library fragments).
 */

/** React Native's event base (react-android): the *Event classes extend it. */
typealias ReactEventBase<T> = com.facebook.react.uimanager.events.Event<T>

/** BRVAH's up-fetch listener holder and listener (NoOpUpFetchModule, UpFetchAdapterHelper). */
typealias UpFetchModule = com.chad.library.adapter.base.listener.UpFetchListenerImp
typealias OnUpFetchListener = com.chad.library.adapter.base.listener.OnUpFetchListener
typealias UpFetchListener = com.chad.library.adapter.base.listener.OnUpFetchListener

/** Coil's image request (CachedDrawableResult, ImageLoadStep). */
typealias CacheConfig2 = coil.request.ImageRequest
