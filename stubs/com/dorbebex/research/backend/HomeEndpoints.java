/*
 * BACKEND STAND-IN, home part: the home tab's study and relatives endpoints and the discover
 * tab's article feed. Installed by BackendStandIn on start.
 *
 * Studies are the "projects" collection; the signed-in user's enrolments are "projectJoins"
 * records {userId, projectId, joinState}, which /biz/project/page lays over the studies (the open
 * API page shows every study not joined). Relatives are "friends" records whose "userId" is the
 * signed-in user. Questionnaire answers are "questionnaireAnswers" records {userId, projectId,
 * questionnaireType, questionnaireAnswer}; a user without one has not answered. Articles are the
 * "articles" collection; each has a "field" (the health field, or scope) and a "banner" flag.
 */
package com.dorbebex.research.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class HomeEndpoints {
    /** Articles a field shows on the discover tab before "more" opens the field's own pages. */
    private static final int FIELD_PREVIEW = 4;

    private HomeEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/biz/openApi/project/page", req -> BackendStandIn.page(backend.collection("projects"), req));
        backend.handle("/biz/project/page", req -> {
            String userId = String.valueOf(AccountEndpoints.signedIn(backend, req).get("userId"));
            List<Map<String, Object>> projects = new ArrayList<>();
            for (Map<String, Object> project : copy(backend.collection("projects"))) {
                project.put("joinState", 0);
                for (Map<String, Object> join : copy(backend.collection("projectJoins"))) {
                    if (userId.equals(join.get("userId")) && Objects.equals(join.get("projectId"), project.get("projectId"))) {
                        project.put("joinState", join.get("joinState"));
                    }
                }
                projects.add(project);
            }
            return BackendStandIn.page(projects, req);
        });
        backend.handle("/biz/friend/list", req -> {
            String userId = String.valueOf(AccountEndpoints.signedIn(backend, req).get("userId"));
            List<Map<String, Object>> friends = new ArrayList<>();
            for (Map<String, Object> friend : copy(backend.collection("friends"))) {
                if (userId.equals(friend.remove("userId"))) {
                    friends.add(friend);
                }
            }
            Map<String, Object> data = BackendStandIn.page(friends, req);
            data.put("friendList", data.remove("content"));
            return data;
        });
        backend.handle("/biz/questionnaire/answer/query", req -> {
            String userId = String.valueOf(AccountEndpoints.signedIn(backend, req).get("userId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isAnswered", false);
            for (Map<String, Object> answer : copy(backend.collection("questionnaireAnswers"))) {
                if (userId.equals(answer.get("userId")) && Objects.equals(answer.get("projectId"), req.param("projectId"))
                        && number(answer.get("questionnaireType")) == number(req.param("questionnaireType"))) {
                    data.put("isAnswered", true);
                    data.put("questionnaireAnswer", answer.get("questionnaireAnswer"));
                }
            }
            return data;
        });
        backend.handle("/biz/openApi/recommend/feed/v2/query4Scope", req -> {
            List<Map<String, Object>> articles = new ArrayList<>();
            for (Map<String, Object> article : copy(backend.collection("articles"))) {
                if (number(article.get("field")) == number(req.param("scope"))) {
                    articles.add(article);
                }
            }
            return BackendStandIn.page(articles, req);
        });
        backend.handle("/biz/openApi/recommend/feed/v2/article", req -> {
            List<Object> banner = new ArrayList<>();
            Map<Integer, Map<String, Object>> scopes = new LinkedHashMap<>();
            for (Map<String, Object> article : copy(backend.collection("articles"))) {
                if (Boolean.TRUE.equals(article.get("banner"))) {
                    banner.add(article);
                }
                Map<String, Object> scope = scopes.computeIfAbsent(number(article.get("field")), field -> {
                    Map<String, Object> created = new LinkedHashMap<>();
                    created.put("scope", field);
                    created.put("total", 0);
                    created.put("articles", new ArrayList<>());
                    return created;
                });
                scope.put("total", (Integer) scope.get("total") + 1);
                @SuppressWarnings("unchecked")
                List<Object> preview = (List<Object>) scope.get("articles");
                if (preview.size() < FIELD_PREVIEW) {
                    preview.add(article);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("banner", banner);
            data.put("scopeList", new ArrayList<>(scopes.values()));
            return data;
        });
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> records) {
        List<Map<String, Object>> copies = new ArrayList<>();
        synchronized (records) {
            for (Map<String, Object> record : records) {
                copies.add(new LinkedHashMap<>(record));
            }
        }
        return copies;
    }

    private static int number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
