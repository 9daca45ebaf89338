/*
 * BACKEND STAND-IN, push part: the push-token bind and the erase of the user's push record.
 * Installed by BackendStandIn on start.
 *
 * Both need the signed-in user of "x-auth-info" (AccountEndpoints.signedIn; else code "30002").
 * A bind keeps the posted token record (deviceId, deviceBrand, pushToken, language, ...) with the
 * user's id in the "pushRecords" collection, replacing the record of the same user and device;
 * the erase removes every record of the user.
 */
package com.dorbebex.research.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class PushEndpoints {
    private PushEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/biz/push/bind/user-push-info", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            if (!(req.body instanceof Map) || req.param("pushToken") == null) {
                throw new BackendStandIn.Failure("400", "pushToken missing");
            }
            Map<String, Object> record = new LinkedHashMap<>();
            for (Map.Entry<?, ?> field : ((Map<?, ?>) req.body).entrySet()) {
                record.put(String.valueOf(field.getKey()), field.getValue());
            }
            record.put("userId", userId);
            synchronized (backend.collection("pushRecords")) {
                backend.collection("pushRecords").removeIf(r -> userId.equals(r.get("userId"))
                    && String.valueOf(r.get("deviceId")).equals(String.valueOf(record.get("deviceId"))));
                backend.collection("pushRecords").add(record);
            }
            return true;
        });
        backend.handle("/biz/push/erase/user-push-info", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            backend.collection("pushRecords").removeIf(r -> userId.equals(r.get("userId")));
            return true;
        });
    }
}
