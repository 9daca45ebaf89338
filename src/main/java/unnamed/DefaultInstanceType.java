package unnamed;

public final class DefaultInstanceType implements SharedInstanceHolder.InstanceType {
}
