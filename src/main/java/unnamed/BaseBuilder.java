package unnamed;

public abstract class BaseBuilder {
    public final Object first;
    public final Object second;
    public final Object third;

    protected BaseBuilder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
