package unnamed

/** React Native's permission-aware activity, as the React activities name it. */
typealias PermissionAwareActivity = com.facebook.react.modules.core.PermissionAwareActivity

/** React Native's permission listener, as the React activities name it. */
typealias PermissionListener = com.facebook.react.modules.core.PermissionListener

/** React Native's view event, as the web view's events name their base class. */
typealias BaseEvent<T> = ReactEventBase<T>
