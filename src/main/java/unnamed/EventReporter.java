/*
 * Callback contract for reporting an event's start, success, error and extra data, each with an
 * optional Payload.
 */
package unnamed;

import java.util.Map;

public interface EventReporter<INFO> {
    void reportStart(
        String eventName,
        Payload payload
    );

    void reportSuccess(
        String eventName,
        INFO info,
        Payload payload
    );

    void reportError(
        String eventName,
        Throwable throwable,
        Payload payload
    );

    void reportData(
        String key,
        Object data,
        Payload payload
    );

    /**
     * Payload fields are public and start as null until a caller fills them in.
     */
    final class Payload {
        public Map<String, Object> headers;
        public Map<String, Object> tags;
        public Map<String, Object> metrics;
        public Map<String, Object> extras;
        public Object body;
    }
}
