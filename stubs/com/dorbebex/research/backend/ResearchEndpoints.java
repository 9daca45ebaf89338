/*
 * BACKEND STAND-IN, research part: joining and quitting a study and its join state, for the
 * signed-in user that "x-auth-info" names. Installed by BackendStandIn on start. A study the
 * "projects" collection lacks is answered with code "40004"; a missing or stale access token as
 * AccountEndpoints does.
 */
package com.dorbebex.research.backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class ResearchEndpoints {
    static final String NO_PROJECT = "40004";

    private ResearchEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/biz/project/joinState", req -> joined(backend, req) ? 1 : 0);
        backend.handle("/user/tester/save", req -> {
            if (!joined(backend, req)) {
                Map<String, Object> tester = new LinkedHashMap<>();
                tester.put("userId", AccountEndpoints.signedIn(backend, req).get("userId"));
                tester.put("projectId", String.valueOf(req.param("projectId")));
                tester.put("appId", req.header("appId"));
                backend.collection("testers").add(tester);
            }
            return Boolean.TRUE;
        });
        backend.handle("/user/tester/quitProject", req -> {
            Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
            Object projectId = project(backend, req);
            backend.collection("testers").removeIf(t -> Objects.equals(t.get("userId"), userId)
                && Objects.equals(t.get("projectId"), projectId));
            return Boolean.TRUE;
        });
    }

    private static boolean joined(BackendStandIn backend, BackendStandIn.Request req) throws BackendStandIn.Failure {
        Object userId = AccountEndpoints.signedIn(backend, req).get("userId");
        Object projectId = project(backend, req);
        List<Map<String, Object>> testers = backend.collection("testers");
        synchronized (testers) {
            return testers.stream().anyMatch(t -> Objects.equals(t.get("userId"), userId)
                && Objects.equals(t.get("projectId"), projectId));
        }
    }

    /** The posted study's id, once the "projects" collection is seen to hold it. */
    private static String project(BackendStandIn backend, BackendStandIn.Request req) throws BackendStandIn.Failure {
        String projectId = String.valueOf(req.param("projectId"));
        List<Map<String, Object>> projects = backend.collection("projects");
        synchronized (projects) {
            if (projects.stream().noneMatch(p -> projectId.equals(String.valueOf(p.get("projectId"))))) {
                throw new BackendStandIn.Failure(NO_PROJECT, "no such project");
            }
        }
        return projectId;
    }
}
