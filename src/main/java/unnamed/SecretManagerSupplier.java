package unnamed;

import com.hihonor.mcs.fitness.researchkit.common.secret.SecretManager;

import java.util.function.Supplier;

/**
 * Raw Supplier that returns SecretManager.getInstance() on every get call.
 */
public final class SecretManagerSupplier implements Supplier {
    @Override
    public final Object get() {
        return SecretManager.getInstance();
    }
}
