/*
 * Callback receiving either the routed postcard on success or the error raised.
 */
package unnamed;

public interface PostcardResultCallback {
    void onError(Throwable th);

    void onResult(RouterPostcard routerPostcard);
}
