package unnamed;

/** A {@link PrivacyPlatform} that does nothing and returns empty values. */
public final class EmptyResultProvider implements PrivacyPlatform {
    @Override
    public final String getTag() {
        return "";
    }

    @Override
    public final void clear() {
    }

    @Override
    public final int getStatus() {
        // A fixed status of -1.
        return -1;
    }

    @Override
    public final PrivacyCore openStream(boolean flag) {
        // Returns a new NullPrivacyCore on every call, never null.
        return new NullPrivacyCore();
    }

    @Override
    public final Object parse(Integer[] arr, SuspendContinuation3 continuation3) {
        return "";
    }
}
