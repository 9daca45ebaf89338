/*
 * BACKEND STAND-IN, message part: the station messages of the signed-in user (collection
 * "stationMessages", each record with its userId). Installed by BackendStandIn on start.
 *
 * All need the signed-in user of "x-auth-info" (AccountEndpoints.signedIn; else code "30002").
 *   /biz/station-message/first-page     the newest page over all types: {"messages": [...]}
 *   /biz/station-message/notifications  {size, currentTimestamp, messageType}: the messages of the
 *                                       type created before currentTimestamp, newest first
 *   /biz/station-message/unread-count   [{messageType, unreadCount}] for each type the user has
 *   /biz/station-message/update-to-read {messageType, messageIds}: marks the listed messages read,
 *                                       or with no ids every message of the type
 */
package com.dorbebex.research.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MessageEndpoints {
    private static final int PAGE_SIZE = 20;

    private MessageEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/biz/station-message/first-page",
            req -> page(messages(backend, req, null, Long.MAX_VALUE), PAGE_SIZE));
        backend.handle("/biz/station-message/notifications", req -> {
            Object before = req.param("currentTimestamp");
            Object size = req.param("size");
            return page(messages(backend, req, (String) req.param("messageType"),
                before == null ? Long.MAX_VALUE : ((Number) before).longValue()),
                size == null ? PAGE_SIZE : ((Number) size).intValue());
        });
        backend.handle("/biz/station-message/unread-count", req -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Map<String, Object> message : messages(backend, req, null, Long.MAX_VALUE)) {
                int unread = ((Number) message.get("isRead")).intValue() == 1 ? 0 : 1;
                counts.merge(String.valueOf(message.get("messageType")), unread, Integer::sum);
            }
            List<Map<String, Object>> items = new ArrayList<>();
            counts.forEach((type, count) -> {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("messageType", type);
                item.put("unreadCount", count);
                items.add(item);
            });
            return items;
        });
        backend.handle("/biz/station-message/update-to-read", req -> {
            Object ids = req.param("messageIds");
            for (Map<String, Object> message : messages(backend, req, (String) req.param("messageType"), Long.MAX_VALUE)) {
                if (ids == null || ((List<?>) ids).contains(message.get("id"))) {
                    message.put("isRead", 1);
                }
            }
            return "success";
        });
    }

    /** The user's stored records of a type (any type for null) created before the time, newest first. */
    private static List<Map<String, Object>> messages(BackendStandIn backend, BackendStandIn.Request req,
            String type, long before) throws BackendStandIn.Failure {
        Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
        List<Map<String, Object>> found = new ArrayList<>();
        List<Map<String, Object>> records = backend.collection("stationMessages");
        synchronized (records) {
            for (Map<String, Object> record : records) {
                if (String.valueOf(userId).equals(String.valueOf(record.get("userId")))
                        && (type == null || type.equals(record.get("messageType")))
                        && ((Number) record.get("createTime")).longValue() < before) {
                    found.add(record);
                }
            }
        }
        found.sort(Comparator.comparingLong((Map<String, Object> r) -> ((Number) r.get("createTime")).longValue()).reversed());
        return found;
    }

    private static Map<String, Object> page(List<Map<String, Object>> records, int size) {
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> record : records.subList(0, Math.min(size, records.size()))) {
            Map<String, Object> message = new LinkedHashMap<>(record);
            message.remove("userId");
            messages.add(message);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("messages", messages);
        return data;
    }
}
