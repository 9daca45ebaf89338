package unnamed

/**
 * The app's name for Retrofit's @Body on API interface parameters.
 */
typealias Body = retrofit2.http.Body
