/*
 * Each method returns a fixed result: empty text for the agreement and for the continuation-style
 * update query, -1 for the number, and a new NullPrivacyCore whatever the flag.
 */
package unnamed;

/** A {@link PrivacyPlatform} that does nothing and returns empty values. */
public final class EmptyResultProvider implements PrivacyPlatform {
    @Override
    public final String getAgreementContent() {
        return "";
    }

    @Override
    public final void updateAgreement() {
    }

    @Override
    public final int getArgNo() {
        return -1;
    }

    @Override
    public final PrivacyCore getPrivacyPlatformCore(boolean flag) {
        return new NullPrivacyCore();
    }

    @Override
    public final Object queryUpdateInfo(Integer[] arr, kotlin.coroutines.Continuation<? super String> continuation) {
        return "";
    }
}
