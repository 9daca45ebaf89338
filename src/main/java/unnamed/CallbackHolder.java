package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Both callbacks start non-null, so callers can invoke them without a null check.
 */
public final class CallbackHolder {
    public Function0 onComplete = EmptyUnitLambda.INSTANCE;
    public Function1 onFailure = EmptyListConsumer.INSTANCE;

    /** Sets what runs when every permission is granted. */
    public void onGranted(Function0<Unit> action) {
        onComplete = action;
    }

    /** Sets what runs with the denied permissions. */
    public void onDenied(Function1<? super List<String>, Unit> action) {
        onFailure = action;
    }
}
