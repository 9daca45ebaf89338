package com.hihonor.health.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the watch behind the vendor health app (a device this machine lacks): one bonded
 * watch with its device info, firmware version, battery and the state its commands set and query.
 * Commands arrive as the envelope HealthDeviceProxy writes (serviceId, commandId, inputFile,
 * outputFile, data). A command answered in "tlv_result" stores its data under its input file and
 * answers errorCode 100000; any other command answers what is stored under its output file.
 */
public class SimulatedWatch {
    public static final int RESULT_OK = 100000;
    /** The health app's code for a command the watch can't answer (no such state, not connected). */
    public static final int ERROR_NO_ANSWER = 109002;

    private final Gson gson = new Gson();
    public final String id;
    /** Its Bluetooth name: the product's model ("TumiR-") and the last four digits of its address. */
    public String name = "TumiR-4455";
    public String model = "TumiR-B19";
    /** Its firmware: -Dwatch.firmware (e.g. 19.0.0.100, older than the heart-rate study needs) or a current one. */
    public String softwareVersion = System.getProperty("watch.firmware", "19.0.0.200");
    public String address = "00:11:22:33:44:55";
    public String url = "honorhealth://device/detail";
    public volatile boolean connected = true;
    public volatile int batteryPercent = 80;
    public volatile int chargeState = 0;
    /** State by output-file name, as the watch answers it (JSON text). */
    public final Map<String, String> state = new HashMap<>();
    /** Every command the watch received, newest last (envelopes as sent). */
    public final List<String> received = new ArrayList<>();

    public SimulatedWatch(String id) {
        this.id = id;
    }

    /** The device info the health app reports for this watch. */
    public Map<String, Object> deviceInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", id);
        info.put("name", name);
        info.put("model", model);
        info.put("softwareVersion", softwareVersion);
        info.put("address", address);
        info.put("url", url);
        info.put("connected", connected);
        info.put("bonded", true);
        info.put("productType", 2);
        return info;
    }

    /** Answers one command envelope with the JSON of a Response whose data is the result JSON. */
    public synchronized String answer(String envelope) {
        received.add(envelope);
        Map<String, Object> response = new LinkedHashMap<>();
        String result = connected ? resultOf(envelope) : null;
        response.put("success", result != null);
        response.put("errorCode", result != null ? 0 : ERROR_NO_ANSWER);
        response.put("data", result);
        return gson.toJson(response);
    }

    private String resultOf(String envelope) {
        JsonObject command;
        try {
            command = JsonParser.parseString(envelope).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        String input = command.has("inputFile") ? command.get("inputFile").getAsString() : "";
        String output = command.has("outputFile") ? command.get("outputFile").getAsString() : "";
        if ("tlv_battery_result".equals(output)) {
            return "{\"state\":" + chargeState + ",\"percent\":" + batteryPercent + "}";
        }
        if ("tlv_result".equals(output)) {
            if (command.has("data") && !command.get("data").isJsonNull()) {
                state.put(input, command.get("data").getAsString());
            }
            return "{\"errorCode\":" + RESULT_OK + "}";
        }
        return state.get(output);
    }
}
