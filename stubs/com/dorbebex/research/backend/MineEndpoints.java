/*
 * BACKEND STAND-IN, mine part: the app-upgrade check and the package files it names. Installed by
 * BackendStandIn on start.
 *
 * The "appVersions" collection holds the published versions ({versionCode, appVersion,
 * description, file}). /biz/openApi/system/app/upgrade answers the newest one whose versionCode is
 * above the posted currVersion, with the URL of its package file on this server and the file's
 * SHA-256 as "signature"; an app that is up to date gets an answer with an empty downloadUrl. Each
 * package file is served under /files/<file>; its bytes are made from its name (a stand-in
 * package, no real APK).
 */
package com.dorbebex.research.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

final class MineEndpoints {
    private MineEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/biz/openApi/system/app/upgrade", req -> {
            long current = ((Number) req.param("currVersion")).longValue();
            Map<String, Object> newest = null;
            for (Map<String, Object> version : backend.collection("appVersions")) {
                long code = ((Number) version.get("versionCode")).longValue();
                if (code > current && (newest == null || code > ((Number) newest.get("versionCode")).longValue())) {
                    newest = version;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("forceUpgrade", false);
            answer.put("lang", req.param("lang"));
            if (newest == null) {
                answer.put("appVersion", "");
                answer.put("downloadUrl", "");
                return answer;
            }
            String file = String.valueOf(newest.get("file"));
            byte[] bytes = packageBytes(file);
            serveFile(backend, file);
            answer.put("appVersion", newest.get("appVersion"));
            answer.put("downloadUrl", backend.url() + "files/" + file);
            answer.put("signature", sha256(bytes));
            answer.put("fileSize", bytes.length);
            answer.put("description", newest.get("description"));
            return answer;
        });
    }

    /** Serves the package file under /files/, unless a handler (a test's) already answers there. */
    private static void serveFile(BackendStandIn backend, String file) {
        if (backend.handler("/files/" + file) == null) {
            String body = new String(packageBytes(file), StandardCharsets.US_ASCII);
            backend.handle("/files/" + file, req -> new BackendStandIn.Reply(200, body));
        }
    }

    static byte[] packageBytes(String file) {
        StringBuilder text = new StringBuilder();
        while (text.length() < 64 * 1024) {
            text.append("stand-in package ").append(file).append('\n');
        }
        return text.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
