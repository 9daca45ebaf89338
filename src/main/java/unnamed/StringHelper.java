/*
 * Small static helpers: joining two strings into a builder, appending an exception's message and
 * raising Flow's noImpl before yielding a Nothing exception.
 */
package unnamed;

import kotlin.KotlinNothingValueException;

import kotlinx.coroutines.flow.FlowKt;

public final class StringHelper {
    public static StringBuilder concat(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
    public static String appendExceptionMessage(Exception e, StringBuilder sb) {
        // A null message is appended as the text null.
        sb.append(e.getMessage());
        return sb.toString();
    }
    public static KotlinNothingValueException noImplError() {
        FlowKt.noImpl();
        return new KotlinNothingValueException();
    }
}
