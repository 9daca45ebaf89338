/*
 * BACKEND STAND-IN, help and service part: the support SDK's knowledge server (categories and
 * problem articles). Installed by BackendStandIn on start; the support config's knowledge URL
 * (GlobalConfig's region) points at the stand-in.
 *
 * Categories are the "supportCategories" collection. Articles are the "supportProblems"
 * collection; each names its category in "productCategoryCode" ("hot" for the hot questions
 * shown on the support home), and is answered a page at a time (curPage from 1, pageSize).
 * An article's page (its url carries knowId) gets its content from the "supportKnowledge"
 * collection; the readers' verdicts (score 1 solved, 0 not) are kept in "supportScores".
 */
package com.dorbebex.research.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class SupportEndpoints {
    private SupportEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/supportsdk/knowledge/findCategory", req -> new ArrayList<>(backend.collection("supportCategories")));
        backend.handle("/supportsdk/knowledge/findProblemKnow", req -> {
            String category = String.valueOf(req.param("productCategoryCode"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> article : new ArrayList<>(backend.collection("supportProblems"))) {
                if (category.equals(String.valueOf(article.get("productCategoryCode")))) {
                    found.add(article);
                }
            }
            int page = Math.max(1, (int) Double.parseDouble(String.valueOf(req.param("curPage"))));
            int size = Math.max(1, (int) Double.parseDouble(String.valueOf(req.param("pageSize"))));
            int from = Math.min(found.size(), (page - 1) * size);
            return new ArrayList<>(found.subList(from, Math.min(found.size(), from + size)));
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
            verdict.put("knowId", req.param("knowId"));
            verdict.put("score", req.param("score"));
            backend.collection("supportScores").add(verdict);
            return verdict;
        });
    }
}
