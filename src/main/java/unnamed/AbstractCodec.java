package unnamed;

public abstract class AbstractCodec {
    public final Object first;
    public final Object second;

    protected AbstractCodec(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
