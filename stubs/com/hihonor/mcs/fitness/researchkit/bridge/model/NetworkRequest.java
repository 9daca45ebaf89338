/*
 * RESEARCH KIT STAND-IN: the vendor research kit (com.hihonor.mcs.fitness.researchkit) ships this
 * class in its library, which the first commit lacks; written from the kit's callers here, with the
 * members they use. No part of the vendor's code.
 */
package com.hihonor.mcs.fitness.researchkit.bridge.model;

import java.util.Map;

/** One HTTP call of the bridge: the full URL, the method, the headers and the JSON body. */
public class NetworkRequest {
    private final String requestUrl;
    private final String method;
    private final Map<String, String> headers;
    private final String data;

    public NetworkRequest(String requestUrl, String method, Map<String, String> headers, String data) {
        this.requestUrl = requestUrl;
        this.method = method;
        this.headers = headers;
        this.data = data;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return method + " " + requestUrl;
    }
}
