package unnamed;

public interface ResultCallback4 {
    void onError(Throwable th);

    void onResult(RouterPostcard routerPostcard);
}
