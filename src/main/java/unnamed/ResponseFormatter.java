/*
 * Builds a JSON-style string of the form {"CODE": i, "result": ...}. A null result gives a bare
 * null, and a String is quoted with its double quotes backslash-escaped. Any other object is
 * inserted unquoted through String.valueOf.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public final class ResponseFormatter {

    public ResponseFormatter() {
        throw null;
    }

    public static String formatResult(int i, Object result) {

        String msg;
        if (result == null) {
            msg = "null";
        } else if (result instanceof String) {
            // For the input a"b, the replace step yields a\"b and the quoting below gives "a\"b".
            msg = (String.valueOf(((String) result).replace("\"", "\\\"")));
            msg = ("\"").concat(msg).concat("\"");
        } else {
            msg = String.valueOf(result);
        }
        String formatted = String.format("{\"CODE\": %d, \"result\": %s}", new Object[]{i, msg});
        // Static read that makes sure the class is initialized
        String constant = SharedConstants.value;
        return formatted;
    }
}
