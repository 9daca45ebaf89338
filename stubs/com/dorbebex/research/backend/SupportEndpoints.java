/*
 * BACKEND STAND-IN, help and service part: the support SDK's knowledge server (categories and
 * problem articles). Installed by BackendStandIn on start; the support config's knowledge URL
 * (GlobalConfig's region) points at the stand-in.
 *
 * Categories are the "supportCategories" collection. Articles are the "supportProblems"
 * collection; each names its category in "productCategoryCode" ("hot" for the hot questions
 * shown on the support home), and is answered a page at a time (curPage from 1, pageSize) with
 * the number of pages (totalPage).
 * An article's page (its url carries knowId) gets its content from the "supportKnowledge"
 * collection; the readers' verdicts (score 5 solved, 1 not, with the channel) are kept in "supportScores", the
 * users' suggestions in "supportSuggestions" (answered code 0 as the support server does). The
 * search server (search/v1.0) finds the articles whose title or content holds the query.
 * The token check (auth/verification) answers 21707 for an access token the server did not issue
 * to the user.
 */
package com.dorbebex.research.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SupportEndpoints {
    private SupportEndpoints() {
    }

    /** The submission answer of the support server: code 0 and what was made. */
    private static BackendStandIn.Reply submitted(Object data) {
        Map<String, Object> answer = new java.util.LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("message", "success");
        answer.put("data", data);
        return new BackendStandIn.Reply(200, new com.google.gson.Gson().toJson(answer));
    }

    private static String hmacSha256Hex(String key, String text) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String mark(String text, String query) {
        int at = text.toLowerCase(java.util.Locale.ROOT).indexOf(query);
        return at < 0 ? text
            : text.substring(0, at) + "<em>" + text.substring(at, at + query.length()) + "</em>" + text.substring(at + query.length());
    }

    /** The request with the hot questions' category in place of the country code. */
    private static BackendStandIn.Request hot(BackendStandIn.Request req) {
        Map<String, Object> body = new java.util.HashMap<>((Map<String, Object>) req.body);
        body.put("productCategoryCode", "hot");
        return new BackendStandIn.Request(req.method, req.path, req.query, req.headers, body, req.backend);
    }

    static void install(BackendStandIn backend) {
        backend.handle("/supportsdk/config/getFunctionConfig", req -> {
            // The functions of the country's config; the knowledge base is on this server too.
            for (Map<String, Object> config : new ArrayList<>(backend.collection("supportConfig"))) {
                if (String.valueOf(req.param("countryCode")).equals(config.get("countryCode"))) {
                    Map<String, Object> answer = new java.util.LinkedHashMap<>(config);
                    answer.remove("appKey");
                    Map<String, Object> functions = new java.util.LinkedHashMap<>((Map<String, Object>) config.get("config"));
                    Map<String, Object> knowledge = new java.util.LinkedHashMap<>();
                    knowledge.put("enable", "true");
                    knowledge.put("api_base_url", backend.url());
                    functions.put("kb_base_url", knowledge);
                    answer.put("config", functions);
                    return answer;
                }
            }
            return null;
        });
        backend.handle("/supportsdk/auth/verification", req -> {
            // The user's access token (X-HN-UAT) is one the server issued to that user, else 21707.
            for (Map<String, Object> token : new ArrayList<>(backend.collection("tokens"))) {
                if (String.valueOf(req.param("userId")).equals(String.valueOf(token.get("userId")))
                        && String.valueOf(req.header("X-HN-UAT")).equals(String.valueOf(token.get("at")))) {
                    return true;
                }
            }
            throw new BackendStandIn.Failure("21707", "token invalid");
        });
        backend.handle("/supportsdk/log/createFile", req -> {
            // Each part gets an upload URL on this server; the answer is signed with the app code
            // the app key was issued for.
            String appCode = null;
            for (Map<String, Object> config : new ArrayList<>(backend.collection("supportConfig"))) {
                if (String.valueOf(req.header("appKey")).equals(config.get("appKey"))) {
                    appCode = String.valueOf(config.get("appCode"));
                }
            }
            if (appCode == null) {
                throw new BackendStandIn.Failure("403", "unknown app key");
            }
            Map<String, Object> file = new java.util.LinkedHashMap<>();
            List<Map<String, Object>> logs = backend.collection("supportLogs");
            String fileId = "log" + (logs.size() + 1);
            file.put("fileId", fileId);
            file.put("fileName", req.param("fileName"));
            file.put("userId", req.header("userId"));
            List<Map<String, Object>> slices = new ArrayList<>();
            StringBuilder signed = new StringBuilder();
            Object parts = req.param("patchUploadInfoList");
            int count = parts instanceof List ? ((List<?>) parts).size() : 0;
            for (int i = 0; i < count; i++) {
                Map<String, Object> slice = new java.util.LinkedHashMap<>();
                slice.put("uploadUrl", backend.url().replaceAll("/$", "") + "/supportsdk/log/slice?fileId=" + fileId + "&part=" + i);
                slice.put("headers", new java.util.HashMap<>());
                signed.append(slice.get("uploadUrl"));
                slices.add(slice);
            }
            signed.append(fileId);
            file.put("parts", 0);
            logs.add(file);
            Map<String, Object> answer = new java.util.LinkedHashMap<>();
            answer.put("fileId", fileId);
            answer.put("fileSlices", slices);
            answer.put("sign", hmacSha256Hex(appCode, signed.toString()));
            return submitted(answer);
        });
        backend.handle("/supportsdk/log/slice", req -> {
            // A part of the zip, taken as it is sent.
            for (Map<String, Object> file : new ArrayList<>(backend.collection("supportLogs"))) {
                if (String.valueOf(req.param("fileId")).equals(file.get("fileId")) && req.body != null) {
                    file.put("parts", ((Number) file.get("parts")).intValue() + 1);
                    return new BackendStandIn.Reply(200, "");
                }
            }
            return new BackendStandIn.Reply(404, "");
        });
        backend.handle("/supportsdk/log/notifyUploadEnd", req -> {
            for (Map<String, Object> file : new ArrayList<>(backend.collection("supportLogs"))) {
                if (String.valueOf(req.param("fileId")).equals(file.get("fileId"))) {
                    file.put("problemDesc", req.param("problemDesc"));
                    file.put("done", true);
                    return submitted(file);
                }
            }
            throw new BackendStandIn.Failure("404", "no such file");
        });
        backend.handle("/supportsdk/knowledge/findCategory", req -> new ArrayList<>(backend.collection("supportCategories")));
        backend.handle("/supportsdk/knowledge/findProblemKnow", req -> {
            String category = String.valueOf(req.param("productCategoryCode"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> article : new ArrayList<>(backend.collection("supportProblems"))) {
                if (category.equals(String.valueOf(article.get("productCategoryCode")))) {
                    found.add(article);
                }
            }
            // The home's hot questions are asked for by the country code of the config: its "hot" articles.
            for (Map<String, Object> config : new ArrayList<>(backend.collection("supportConfig"))) {
                if (found.isEmpty() && category.equals(config.get("countryCode"))) {
                    return backend.handler("/supportsdk/knowledge/findProblemKnow").handle(hot(req));
                }
            }
            int page = Math.max(1, (int) Double.parseDouble(String.valueOf(req.param("curPage"))));
            int size = Math.max(1, (int) Double.parseDouble(String.valueOf(req.param("pageSize"))));
            int from = Math.min(found.size(), (page - 1) * size);
            // The envelope also tells the number of pages, which ends the list's loading.
            Map<String, Object> answer = new java.util.LinkedHashMap<>();
            answer.put("code", "200");
            answer.put("msg", "success");
            answer.put("data", new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
            answer.put("totalPage", (found.size() + size - 1) / size);
            return new BackendStandIn.Reply(200, new com.google.gson.Gson().toJson(answer));
        });
        backend.handle("/supportsdk/knowledge/getKnowledge", req -> {
            String knowId = String.valueOf(req.param("knowId"));
            for (Map<String, Object> article : new ArrayList<>(backend.collection("supportKnowledge"))) {
                if (knowId.equals(String.valueOf(article.get("knowId")))) {
                    return article;
                }
            }
            return null;
        });
        backend.handle("/supportsdk/knowledge/score", req -> {
            Map<String, Object> verdict = new java.util.HashMap<>();
            verdict.put("knowledgeId", req.param("knowledgeId"));
            verdict.put("score", req.param("score"));
            verdict.put("channel", req.param("channel"));
            backend.collection("supportScores").add(verdict);
            return verdict;
        });
        backend.handle("/search/v1.0", req -> {
            // The articles whose title or content holds the query, the matches marked with em.
            String query = String.valueOf(req.param("q")).toLowerCase(java.util.Locale.ROOT);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> article : new ArrayList<>(backend.collection("supportKnowledge"))) {
                String title = String.valueOf(article.get("title"));
                String content = String.valueOf(article.get("content"));
                if (!query.isEmpty() && (title + " " + content).toLowerCase(java.util.Locale.ROOT).contains(query)) {
                    Map<String, Object> item = new java.util.LinkedHashMap<>();
                    item.put("title", mark(title, query));
                    item.put("content", mark(content, query));
                    item.put("url", "https://example.invalid/kb?knowId=" + article.get("knowId"));
                    list.add(item);
                }
            }
            Map<String, Object> page = new java.util.LinkedHashMap<>();
            page.put("list", list);
            return page;
        });
        backend.handle("/supportsdk/feedback/suggest", req -> {
            Map<String, Object> suggestion = new java.util.LinkedHashMap<>();
            for (String key : new String[] {"type", "content", "appCode", "countryCode", "userId"}) {
                suggestion.put(key, req.param(key));
            }
            List<Map<String, Object>> suggestions = backend.collection("supportSuggestions");
            suggestion.put("id", String.valueOf(suggestions.size() + 1));
            suggestions.add(suggestion);
            return submitted(suggestion);
        });
    }
}
