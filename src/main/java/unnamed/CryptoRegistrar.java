/*
 * Registers two key managers and a primitive wrapper with KeyManagerRegistry once, when the class
 * is first initialized. A GeneralSecurityException from any registration is rethrown as
 * ExceptionInInitializerError, so the class fails to initialize.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class CryptoRegistrar {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        new PrimaryKeyManager();
        int configNameField = CryptoConfigProto.CONFIG_NAME_FIELD_NUMBER;
        try {
            KeyManagerRegistry.registerKeyManager(new PrimaryKeyManager(), true);
            KeyManagerRegistry.registerKeyManager(new SecondaryKeyManager(), true);
            KeyManagerRegistry.registerPrimitiveWrapper(new CryptoPrimitiveWrapper());
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
