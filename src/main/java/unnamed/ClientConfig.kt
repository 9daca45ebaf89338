package unnamed

/**
 * The app's name for Retrofit, as the converter and call-adapter factories receive it.
 */
typealias ClientConfig = retrofit2.Retrofit
