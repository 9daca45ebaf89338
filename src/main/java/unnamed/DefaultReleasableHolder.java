package unnamed;

public final class DefaultReleasableHolder extends ReleasableHolder {
}
