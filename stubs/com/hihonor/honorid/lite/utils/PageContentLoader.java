/*
 * STAND-IN for the vendor account lite SDK (not in the first commit): fetches a page's body on the
 * SDK's pool and hands it to the listener ("" when it can't be read).
 */
package com.hihonor.honorid.lite.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PageContentLoader {
    public static void load(final String url, final ResultListener<String> listener) {
        ThreadPoolUtils.getExecutor().submit(() -> {
            String body = "";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toString("UTF-8");
                }
            } catch (Exception e) {
                body = "";
            }
            listener.onResult(body);
        });
    }
}
