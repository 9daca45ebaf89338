package unnamed

/** The app's settings store (the default preferences) under the name the main screen and settings use. */
typealias AppConfig = SpUtils
