package unnamed;

import java.security.InvalidKeyException;

/** Makes the cipher key state for a key and an initial block counter. */
public abstract class BaseKeyFactory {
    public final Object config;

    protected BaseKeyFactory(Object config) {
        this.config = config;
    }

    public abstract KeyMaterial createKey(int initialCounter, byte[] key) throws InvalidKeyException;
}
