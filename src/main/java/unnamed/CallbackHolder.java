package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Both callbacks start non-null, so callers can invoke them without a null check.
 */
public final class CallbackHolder {
    public Function0 onComplete = EmptyUnitLambda.INSTANCE;
    public Function1 onFailure = EmptyListConsumer.INSTANCE;
}
