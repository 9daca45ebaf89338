package unnamed

/**
 * The app's name for Retrofit's Call: the return type of the API interfaces' blocking methods.
 */
typealias ApiCall<T> = retrofit2.Call<T>

typealias ApiCallback<T> = retrofit2.Callback<T>
