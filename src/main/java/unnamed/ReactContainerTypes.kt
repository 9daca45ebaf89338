package unnamed

/** React Native's view event, as the web view's events name their base class. */
typealias BaseEvent<T> = ReactEventBase<T>
