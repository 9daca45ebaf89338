/*
 * BACKEND STAND-IN, web part: the URL allow-list that the config endpoint serves to the web
 * module (config "domain": this host), and the small pages the web container opens from this
 * host. Each page shows its title and asks the app's JS bridge ("Native") for the app's name.
 * Installed by BackendStandIn on start.
 */
package com.dorbebex.research.backend;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

final class WebEndpoints {
    /** Path and title of each page; the open-source licences are on the OBS host (GRS stand-in's obs). */
    private static final String[][] PAGES = {
        {"/researchOpenSource/latest/android_openSource.html", "Open source licences"},
        {"/web/icp.html", "Filing information"},
        {"/web/article.html", "Article"},
        {"/web/member-center.html", "Member centre"},
        {"/web/points-mall.html", "Points mall"},
    };

    private WebEndpoints() {
    }

    static void install(BackendStandIn backend) {
        Map<String, Object> domain = new LinkedHashMap<>();
        domain.put("key", "domain");
        domain.put("value", Arrays.asList("127.0.0.1", "localhost"));
        backend.collection("configs").add(domain);
        for (String[] page : PAGES) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head>"
                + "<body><h1>" + page[1] + "</h1><p id=\"app\"></p><script>"
                + "if (window.Native) { var r = JSON.parse(Native.invoke('JSBuild', 'getAppName', '', null));"
                + " document.getElementById('app').textContent = r.data; }</script></body></html>";
            backend.handle(page[0], req -> new BackendStandIn.Reply(200, html));
        }
    }
}
