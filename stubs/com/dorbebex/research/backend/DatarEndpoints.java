/*
 * BACKEND STAND-IN, research data part: the data collector id of a device, and the research
 * metadata (BP samples, day records, DC rates) that the workers upload and pull. Installed by
 * BackendStandIn on start.
 *
 * A device's collector ids are "dataCollectors" records {deviceId, collectorName, dcId}. Uploaded
 * rows are "metadata" records: each posted item with the signed-in user's "userId"; a search
 * answers the rows of the posted users ("uidList") whose dataType is the posted "metaDataName",
 * started within [startTime, endTime], oldest first, at most "limit", each with its deviceId as a
 * list, as the app reads it.
 */
package com.dorbebex.research.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class DatarEndpoints {
    private DatarEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/datar/dataCollector/getDcId", req -> {
            Object deviceInfo = req.param("deviceInfo");
            Object deviceId = deviceInfo instanceof Map ? ((Map<?, ?>) deviceInfo).get("deviceId") : null;
            Object collector = req.param("collectorName");
            List<Map<String, Object>> collectors = backend.collection("dataCollectors");
            synchronized (collectors) {
                for (Map<String, Object> record : collectors) {
                    if (Objects.equals(record.get("deviceId"), deviceId) && Objects.equals(record.get("collectorName"), collector)) {
                        return record.get("dcId");
                    }
                }
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("deviceId", deviceId);
                record.put("collectorName", collector);
                record.put("dcId", "DC" + (collectors.size() + 1));
                collectors.add(record);
                return record.get("dcId");
            }
        });
        backend.handle("/datar/metadata/enc/report", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            Object list = req.param("list");
            if (!(list instanceof List)) {
                throw new BackendStandIn.Failure("400", "list missing");
            }
            for (Object item : (List<?>) list) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.putAll((Map<? extends String, ?>) item);
                row.put("userId", String.valueOf(userId));
                backend.collection("metadata").add(row);
            }
            return Boolean.TRUE;
        });
        backend.handle("/datar/metadata/enc/search", req -> {
            Object users = req.param("uidList");
            double from = number(req.param("startTime"));
            double to = number(req.param("endTime"));
            int limit = (int) number(req.param("limit"));
            List<Map<String, Object>> found = new ArrayList<>();
            List<Map<String, Object>> rows = backend.collection("metadata");
            synchronized (rows) {
                for (Map<String, Object> row : rows) {
                    double start = number(row.get("startTime"));
                    if (users instanceof List && ((List<?>) users).contains(row.get("userId"))
                            && Objects.equals(row.get("dataType"), req.param("metaDataName")) && start >= from && start <= to) {
                        Map<String, Object> answer = new LinkedHashMap<>(row);
                        answer.put("deviceId", Collections.singletonList(row.get("deviceId")));
                        found.add(answer);
                    }
                }
            }
            found.sort((a, b) -> Double.compare(number(a.get("startTime")), number(b.get("startTime"))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("metadataList", limit > 0 && found.size() > limit ? found.subList(0, limit) : found);
            return data;
        });
    }

    private static double number(Object value) {
        return value == null || String.valueOf(value).isEmpty() ? 0 : Double.parseDouble(String.valueOf(value));
    }
}
