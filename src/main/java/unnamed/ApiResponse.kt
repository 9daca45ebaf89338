package unnamed

/**
 * The app's name for Retrofit's Response: what execute() and the suspend APIs give back.
 */
typealias ApiResponse<T> = retrofit2.Response<T>
