/*
 * BACKEND STAND-IN, device part: the device tab's product catalogue, its ads and a device's study
 * projects. Installed by BackendStandIn on start.
 *
 * Products are the "devices" collection (a "deviceType" each: 2 watches, 1 bands, as the product
 * pager asks for them); ads are "advertisements"; a device's projects are "deviceProjects" records
 * whose "deviceId" is the product's equipmentId. A product's buy link opens its page here
 * (/web/product.html?prdId=...), which names the product.
 */
package com.dorbebex.research.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DeviceEndpoints {
    private DeviceEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/biz/openApi/deviceInfo/query",
            req -> BackendStandIn.page(matching(backend.collection("devices"), "deviceType", req.param("deviceType")), req));
        backend.handle("/biz/openApi/deviceInfo/advertisement",
            req -> BackendStandIn.page(matching(backend.collection("advertisements"), "id", req.param("advertisementId")), req));
        backend.handle("/biz/deviceInfo/project/query",
            req -> BackendStandIn.page(matching(backend.collection("deviceProjects"), "deviceId", req.param("deviceId")), req));
        backend.handle("/web/product.html", req -> {
            for (Map<String, Object> device : matching(backend.collection("devices"), "prdId", req.param("prdId"))) {
                Object name = ((Map<?, ?>) ((List<?>) device.get("introduction")).get(0)).get("equipmentName");
                return AccountEndpoints.page(String.valueOf(name), "");
            }
            return new BackendStandIn.Reply(404, "");
        });
    }

    /** The records whose field equals the posted value (numbers compared as numbers); all when none was posted. */
    private static List<Map<String, Object>> matching(List<Map<String, Object>> records, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (records) {
            for (Map<String, Object> record : records) {
                if (value == null || same(record.get(field), value)) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
