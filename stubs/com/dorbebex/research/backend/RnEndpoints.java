/*
 * BACKEND STAND-IN, React Native part: the plugin version service and the plugin files it names.
 * Installed by BackendStandIn on start.
 *
 * The "plugins" collection holds the published plugins ({pluginNO, pluginName, versionCode,
 * versionName, forceUpdate, updateDesc}). api/plugin/plugin-version-service/v1/getLatestPluginVersion
 * answers, in the plugin service's own envelope {"code":0,"msg":..,"data":[..]}, one entry per
 * requested pluginNO: the latest version with the URL of its file, or resultCode 40 for a plugin
 * that is not published. A plugin file is a zip made here (android/project.json describing the
 * version, android/main.bundle a placeholder bundle), served by a small file server on 127.0.0.1
 * beside the stand-in, since the stand-in's answers are text.
 */
package com.dorbebex.research.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class RnEndpoints {
    private RnEndpoints() {
    }

    static void install(BackendStandIn backend) {
        backend.handle("/api/plugin/plugin-version-service/v1/getLatestPluginVersion", req -> {
            List<Map<String, Object>> answer = new ArrayList<>();
            Object requested = req.param("pluginVersionInfoList");
            if (requested instanceof List) {
                for (Object item : (List<?>) requested) {
                    answer.add(latest(backend, String.valueOf(((Map<?, ?>) item).get("pluginNO"))));
                }
            }
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", 0);
            envelope.put("msg", "success");
            envelope.put("data", answer);
            return new BackendStandIn.Reply(200, new Gson().toJson(envelope));
        });
    }

    private static Map<String, Object> latest(BackendStandIn backend, String pluginNo) throws IOException {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("pluginNO", pluginNo);
        entry.put("pluginType", 4);
        for (Map<String, Object> plugin : backend.collection("plugins")) {
            if (pluginNo.equals(plugin.get("pluginNO"))) {
                long versionCode = ((Number) plugin.get("versionCode")).longValue();
                byte[] file = pluginFile(pluginNo, versionCode);
                Map<String, Object> full = new LinkedHashMap<>();
                full.put("updateType", 1);
                full.put("size", file.length);
                full.put("downloadUrl", files().serve(pluginNo + "-" + versionCode + ".zip", file));
                full.put("signature", sha256(file));
                full.put("releaseTime", System.currentTimeMillis());
                Map<String, Object> version = new LinkedHashMap<>();
                version.put("latestPluginVersionNO", String.valueOf(versionCode));
                version.put("latestPluginVersionName", plugin.get("versionName"));
                version.put("latestPluginVersionCode", versionCode);
                version.put("forceUpdate", plugin.get("forceUpdate"));
                version.put("updateDesc", plugin.get("updateDesc"));
                version.put("fullPluginVersionInfo", full);
                entry.put("pluginName", plugin.get("pluginName"));
                entry.put("resultCode", 0);
                entry.put("updatePluginVersionInfo", version);
                return entry;
            }
        }
        entry.put("pluginName", "");
        entry.put("resultCode", 40);
        return entry;
    }

    /** The plugin's zip: android/project.json and a placeholder android/main.bundle. */
    public static byte[] pluginFile(String pluginNo, long versionCode) throws IOException {
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("package_name", "com.dorbebex.research." + pluginNo.toLowerCase());
        project.put("plugin_no", pluginNo);
        project.put("version_code", String.valueOf(versionCode));
        project.put("min_sdk_api_level", 1);
        project.put("min_native_api_level", 10003);
        project.put("platform", "android");
        project.put("build_time", 0);
        project.put("bundle_type", "allover-bundle");
        project.put("signature", "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("android/project.json"));
            zip.write(new Gson().toJson(project).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("android/main.bundle"));
            zip.write(("// " + pluginNo + " " + versionCode + " placeholder bundle\n").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static FileServer fileServer;

    private static synchronized FileServer files() throws IOException {
        if (fileServer == null) {
            fileServer = new FileServer();
        }
        return fileServer;
    }

    /** Serves binary files under /plugins/ on a free loopback port. */
    private static final class FileServer {
        private final HttpServer server;

        FileServer() throws IOException {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.start();
        }

        synchronized String serve(String name, byte[] file) {
            String path = "/plugins/" + name;
            try {
                server.removeContext(path);
            } catch (IllegalArgumentException absent) {
                // first time this file is served
            }
            server.createContext(path, exchange -> {
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
            });
            return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + path;
        }
    }
}
