// Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves: the agent's
// entry point that the app sets up by reflection. It keeps the settings it is given and reports
// nothing anywhere.
package com.networkbench.agent.impl;

import android.content.Context;

public final class NBSAppAgent {
    private static NBSAppAgent agent;

    private final String licenseKey;
    private String redirectHost;
    private int startOption;
    private boolean started;
    private static String userIdentifier;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /** Makes the agent for this key; the setters below configure it and startInApplication starts it. */
    public static NBSAppAgent setLicenseKey(String key) {
        agent = new NBSAppAgent(key);
        return agent;
    }

    public NBSAppAgent setRedirectHost(String host) {
        redirectHost = host;
        return this;
    }

    public NBSAppAgent setStartOption(int option) {
        startOption = option;
        return this;
    }

    public void startInApplication(Context context) {
        started = licenseKey != null && context != null;
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }
}
