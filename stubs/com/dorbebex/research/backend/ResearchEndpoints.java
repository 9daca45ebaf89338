/*
 * BACKEND STAND-IN, research part: joining and quitting a study and its join state, for the
 * signed-in user that "x-auth-info" names, kept in "projectJoins" (the records Home reads: a join
 * is joinState 1). Installed by BackendStandIn on start. A study neither the "projects" nor the
 * "deviceProjects" collection holds is answered with code "40004"; a missing or stale access token as
 * AccountEndpoints does. The study agreements: /biz/ams/query answers each asked agreement's latest
 * version ("agreements"), whether it still needs signing, and the signed ones; /biz/ams/save keeps the signed
 * versions ("agreementSigns"; the kit sends it without "x-auth-info", so they name no user). An
 * agreement "agreements" lacks is answered with code "40004". The agreement pages (the agreement host's,
 * which runs point here): /asm/agrFile/getHtmlFile and /asm/privacy/v1/summary.html answer the
 * "agreementTexts" record whose fields but title and lines equal the query's (agrNo and branchId, or
 * the summary's code) as a plain page; HTTP 404 for one it lacks.
 */
package com.dorbebex.research.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ResearchEndpoints {
    static final String NO_PROJECT = "40004";

    private ResearchEndpoints() {
    }

    /** Installs the research handlers (again, where a test replaced one). */
    public static void install(BackendStandIn backend) {
        backend.handle("/biz/project/joinState", req -> joined(backend, req) ? 1 : 0);
        backend.handle("/user/tester/save", req -> {
            if (!joined(backend, req)) {
                Map<String, Object> tester = new LinkedHashMap<>();
                tester.put("userId", AccountEndpoints.signedIn(backend, req).get("userId"));
                tester.put("projectId", String.valueOf(req.param("projectId")));
                tester.put("joinState", 1);
                tester.put("appId", req.header("appId"));
                backend.collection("projectJoins").add(tester);
            }
            return Boolean.TRUE;
        });
        backend.handle("/user/tester/quitProject", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            Object projectId = project(backend, req);
            backend.collection("projectJoins").removeIf(t -> Objects.equals(t.get("userId"), userId)
                && Objects.equals(t.get("projectId"), projectId));
            return Boolean.TRUE;
        });
        backend.handle("/biz/ams/query", req -> {
            AccountEndpoints.signedIn(backend, req);
            List<Map<String, Object>> versions = new ArrayList<>();
            List<Map<String, Object>> signed = new ArrayList<>();
            for (Object asked : (List<?>) req.param("agrInfo")) {
                long agrType = ((Number) ((Map<?, ?>) asked).get("agrType")).longValue();
                long latest = latestVersion(backend, agrType);
                long version = signedVersion(backend, agrType);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("agrType", agrType);
                info.put("latestVersion", latest);
                info.put("newestVersion", latest);
                info.put("needSign", version < latest);
                versions.add(info);
                if (version >= 0) {
                    Map<String, Object> sign = new LinkedHashMap<>(info);
                    sign.put("isAgree", true);
                    sign.put("version", version);
                    signed.add(sign);
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("errorCode", 0);
            answer.put("signInfo", signed);
            answer.put("versionInfo", versions);
            return answer;
        });
        backend.handle("/biz/ams/save", req -> {
            List<Map<String, Object>> signs = backend.collection("agreementSigns");
            for (Object signed : (List<?>) req.param("signInfo")) {
                Map<String, Object> sign = new LinkedHashMap<>();
                sign.put("agrType", ((Number) ((Map<?, ?>) signed).get("agrType")).longValue());
                sign.put("version", ((Number) ((Map<?, ?>) signed).get("version")).longValue());
                signs.add(sign);
            }
            return java.util.Collections.singletonMap("errorCode", 0);
        });
        BackendStandIn.Handler agreementPage = req -> {
            List<Map<String, Object>> texts = backend.collection("agreementTexts");
            synchronized (texts) {
                for (Map<String, Object> text : texts) {
                    if (text.entrySet().stream().allMatch(f -> f.getKey().equals("title") || f.getKey().equals("lines")
                            || String.valueOf(f.getValue()).equals(req.query.get(f.getKey())))) {
                        return AccountEndpoints.page((String) text.get("title"),
                            "<p>" + String.join("</p><p>", (List<String>) text.get("lines")) + "</p>");
                    }
                }
            }
            return new BackendStandIn.Reply(404, "no such agreement");
        };
        backend.handle("/asm/agrFile/getHtmlFile", agreementPage);
        backend.handle("/asm/privacy/v1/summary.html", agreementPage);
    }

    private static long latestVersion(BackendStandIn backend, long agrType) throws BackendStandIn.Failure {
        List<Map<String, Object>> agreements = backend.collection("agreements");
        synchronized (agreements) {
            for (Map<String, Object> agreement : agreements) {
                if (((Number) agreement.get("agrType")).longValue() == agrType) {
                    return ((Number) agreement.get("latestVersion")).longValue();
                }
            }
        }
        throw new BackendStandIn.Failure(NO_PROJECT, "no such agreement");
    }

    private static long signedVersion(BackendStandIn backend, long agrType) {
        List<Map<String, Object>> signs = backend.collection("agreementSigns");
        synchronized (signs) {
            return signs.stream().filter(s -> ((Number) s.get("agrType")).longValue() == agrType)
                .mapToLong(s -> ((Number) s.get("version")).longValue()).max().orElse(-1L);
        }
    }

    private static boolean joined(BackendStandIn backend, BackendStandIn.Request req) throws BackendStandIn.Failure {
        Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
        Object projectId = project(backend, req);
        List<Map<String, Object>> joins = backend.collection("projectJoins");
        synchronized (joins) {
            return joins.stream().anyMatch(t -> Objects.equals(t.get("userId"), userId)
                && Objects.equals(t.get("projectId"), projectId) && ((Number) t.get("joinState")).intValue() == 1);
        }
    }

    /** The posted study's id, once the "projects" or "deviceProjects" collection is seen to hold it. */
    private static String project(BackendStandIn backend, BackendStandIn.Request req) throws BackendStandIn.Failure {
        String projectId = String.valueOf(req.param("projectId"));
        for (String name : new String[] {"projects", "deviceProjects"}) {
            List<Map<String, Object>> projects = backend.collection(name);
            synchronized (projects) {
                if (projects.stream().anyMatch(p -> projectId.equals(String.valueOf(p.get("projectId"))))) {
                    return projectId;
                }
            }
        }
        throw new BackendStandIn.Failure(NO_PROJECT, "no such project");
    }
}
