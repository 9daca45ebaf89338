package unnamed;

import java.security.GeneralSecurityException;

/** Registers the key managers and the primitive wrapper when the class is loaded. */
public final class CryptoConfigInitializer {
    public static final int VERSION;

    static {
        VERSION = 0;
        new CryptoConfigV1();
        new CryptoConfigV0();
        try {
            KeyRegistry.registerKeyManager(new CryptoConfigV1(), true);
            KeyRegistry.registerKeyManager(new CryptoConfigV0(), true);
            KeyRegistry.registerPrimitiveWrapper(new PrimitiveWrapper());
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
