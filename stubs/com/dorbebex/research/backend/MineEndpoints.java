/*
 * BACKEND STAND-IN, mine part: the app-upgrade check and the package files it names, and the Mine
 * tab's endpoints for the signed-in user that "x-auth-info" names (AccountEndpoints.signedIn).
 * Installed by BackendStandIn on start.
 *
 * /biz/friend/my answers the studies the user joined ("projectJoins" with joinState 1)
 * with their count and the days since the earliest "joinedAt" (the first day counts as 1).
 * /biz/friend/qrcode issues a key "1;<id>" (the scan page takes type 1 before the ';' as a relative's code)
 * valid for ten minutes ("friendQrCodes"); /biz/friend/findByQrCode
 * answers its owner with checkCode 1, or 2 for an unknown key, 3 for a relative already in
 * "friends", 4 for an expired key, 5 for the user's own key. The button switches are kept per user
 * in "userButtonConfigs". /user/app/quit stops the service (the user's studies and tokens go);
 * /user/app/quit/clean also erases the user's records in USER_DATA (all but the account). The POINTS host's balance answers Vmall's plain JSON
 * from "pointBalances" by the "userId" header, or else for the signed-in user.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

final class MineEndpoints {
    private MineEndpoints() {
    }

    private static final long QR_VALID_MILLIS = 10 * 60 * 1000L;
    private static final long DAY_MILLIS = 24 * 60 * 60 * 1000L;
    /** The collections that hold a user's records (all but the account). */
    private static final String[] USER_DATA = {"testers", "projectJoins", "tokens", "friends", "questionnaireAnswers",
        "userButtonConfigs", "friendQrCodes", "pushRecords", "pointBalances"};

    static void install(BackendStandIn backend) {
        backend.handle("/biz/friend/my", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            List<Map<String, Object>> projects = new ArrayList<>();
            long since = System.currentTimeMillis();
            for (Map<String, Object> project : snapshot(backend.collection("projects"))) {
                for (Map<String, Object> join : joins(backend, userId)) {
                    if (Objects.equals(String.valueOf(join.get("projectId")), String.valueOf(project.get("projectId")))) {
                        projects.add(project);
                        if (join.get("joinedAt") instanceof Number) {
                            since = Math.min(since, ((Number) join.get("joinedAt")).longValue());
                        }
                        break;
                    }
                }
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("days", projects.isEmpty() ? 0 : (System.currentTimeMillis() - since) / DAY_MILLIS + 1);
            info.put("number", projects.size());
            info.put("projects", projects);
            return info;
        });
        backend.handle("/biz/friend/qrcode", req -> {
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("key", "1;" + UUID.randomUUID().toString().replace("-", ""));
            code.put("userId", AccountEndpoints.signedIn(backend, req).get("userId"));
            code.put("expiresAt", System.currentTimeMillis() + QR_VALID_MILLIS);
            backend.collection("friendQrCodes").add(code);
            return code.get("key");
        });
        backend.handle("/biz/friend/findByQrCode", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            Map<String, Object> answer = new LinkedHashMap<>();
            Map<String, Object> code = first(backend.collection("friendQrCodes"), "key", req.param("key"));
            Map<String, Object> owner = code == null ? null
                : first(backend.collection("accounts"), "userId", code.get("userId"));
            if (owner == null) {
                answer.put("checkCode", 2);
                answer.put("error", "unknown code");
                return answer;
            }
            boolean relative = false;
            for (Map<String, Object> friend : snapshot(backend.collection("friends"))) {
                relative |= Objects.equals(String.valueOf(friend.get("userId")), String.valueOf(userId))
                    && String.valueOf(friend.get("friendId")).replaceAll("\\.0$", "").equals(String.valueOf(owner.get("userId")));
            }
            answer.put("checkCode", Objects.equals(owner.get("userId"), userId) ? 5 : relative ? 3
                : ((Number) code.get("expiresAt")).longValue() < System.currentTimeMillis() ? 4 : 1);
            answer.put("userId", owner.get("userId"));
            answer.put("userAccount", owner.get("account"));
            answer.put("avatar", owner.get("avatar"));
            answer.put("nickname", owner.get("nickName"));
            return answer;
        });
        backend.handle("/user/userButtonConfig/get/config", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> config : snapshot(backend.collection("userButtonConfigs"))) {
                Object buttonId = req.param("buttonId");
                // An empty button id asks for all of the user's switches (the settings page's query).
                if (Objects.equals(config.get("userId"), userId) && (buttonId == null || "".equals(buttonId) || Objects.equals(config.get("buttonId"), buttonId))
                        && (req.param("projectId") == null || Objects.equals(config.get("projectId"), req.param("projectId")))) {
                    Map<String, Object> item = new LinkedHashMap<>(config);
                    item.remove("userId");
                    list.add(item);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", list);
            return answer;
        });
        backend.handle("/user/userButtonConfig/set/config", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            Map<String, Object> config = new LinkedHashMap<>();
            config.put("buttonId", req.param("buttonId"));
            config.put("buttonValue", req.param("buttonValue"));
            config.put("projectId", req.param("projectId"));
            List<Map<String, Object>> configs = backend.collection("userButtonConfigs");
            synchronized (configs) {
                configs.removeIf(c -> Objects.equals(c.get("userId"), userId) && Objects.equals(c.get("buttonId"), config.get("buttonId"))
                    && Objects.equals(c.get("projectId"), config.get("projectId")));
                Map<String, Object> record = new LinkedHashMap<>(config);
                record.put("userId", userId);
                configs.add(record);
            }
            return config;
        });
        backend.handle("/user/app/quit", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            for (String name : new String[] {"testers", "projectJoins", "tokens"}) {
                removeUser(backend.collection(name), userId);
            }
            return "success";
        });
        backend.handle("/user/app/quit/clean", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            for (String name : USER_DATA) {
                removeUser(backend.collection(name), userId);
            }
            return "success";
        });
        backend.handle("/memberCenter/v1/queryPointBalanceV2", req -> {
            Map<String, Object> balance = first(backend.collection("pointBalances"), "userId", req.header("userid"));
            if (balance == null) {
                // The app names its member by the account's device id: the member centre finds the
                // member of that session instead.
                balance = first(backend.collection("pointBalances"), "userId",
                    AccountEndpoints.signedIn(backend, req).get("userId"));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("resultCode", "0");
            answer.put("info", "success");
            answer.put("totalBalance", balance == null ? 0 : balance.get("totalBalance"));
            answer.put("totalDeductAmount", 0.0);
            return new BackendStandIn.Reply(200, new com.google.gson.Gson().toJson(answer));
        });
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

    private static List<Map<String, Object>> joins(BackendStandIn backend, Object userId) {
        List<Map<String, Object>> joins = new ArrayList<>();
        for (Map<String, Object> join : snapshot(backend.collection("projectJoins"))) {
            if (Objects.equals(join.get("userId"), userId) && ((Number) join.get("joinState")).intValue() == 1) {
                joins.add(join);
            }
        }
        return joins;
    }

    private static Map<String, Object> first(List<Map<String, Object>> records, String field, Object value) {
        for (Map<String, Object> record : snapshot(records)) {
            if (value != null && String.valueOf(value).equals(String.valueOf(record.get(field)))) {
                return record;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> snapshot(List<Map<String, Object>> records) {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private static void removeUser(List<Map<String, Object>> records, Object userId) {
        synchronized (records) {
            records.removeIf(r -> String.valueOf(userId).equals(String.valueOf(r.get("userId"))));
        }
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
