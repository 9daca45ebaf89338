package unnamed

/**
 * The app's names for Retrofit's Response: what execute() and the suspend APIs give back.
 */
typealias ApiResponse<T> = retrofit2.Response<T>

typealias jp2<T> = retrofit2.Response<T>
