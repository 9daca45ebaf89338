package unnamed;

public abstract class ProviderBase {
    public final Object value;

    protected ProviderBase(Object value) {
        this.value = value;
    }
}
