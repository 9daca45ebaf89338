package unnamed;

public abstract class AbstractRequest {
    public final int code;

    protected AbstractRequest() {
        this(0);
    }

    protected AbstractRequest(int code) {
        this.code = code;
    }
}
