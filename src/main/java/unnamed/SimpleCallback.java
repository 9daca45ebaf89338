package unnamed;

public interface SimpleCallback {

    void call();

}
