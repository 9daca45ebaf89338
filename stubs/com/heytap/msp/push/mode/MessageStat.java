// Stand-in for the OPPO/HeyTap MSP Push SDK (com.heytap.msp.push.mode): one statistics record of a message event.
package com.heytap.msp.push.mode;

public class MessageStat {
    public final int messageType;
    public final String packageName;
    public final String globalId;
    public final String taskID;
    public final String eventId;
    public final String property;
    public final String statisticsExtra;
    public final String dataExtra;

    public MessageStat(String packageName, String eventId) {
        this(0, packageName, null, null, eventId, null, null, null);
    }

    public MessageStat(int messageType, String packageName, String globalId, String taskID, String eventId,
                       String property, String statisticsExtra, String dataExtra) {
        this.messageType = messageType;
        this.packageName = packageName;
        this.globalId = globalId;
        this.taskID = taskID;
        this.eventId = eventId;
        this.property = property;
        this.statisticsExtra = statisticsExtra;
        this.dataExtra = dataExtra;
    }

    /** The record as a JSON object text, the form the push service's statistics intent carries. */
    public String toJsonObject() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("messageType", messageType);
            json.put("appPackage", packageName);
            json.put("globalID", globalId);
            json.put("taskID", taskID);
            json.put("eventID", eventId);
            json.put("property", property);
            json.put("statistics_extra", statisticsExtra);
            json.put("data_extra", dataExtra);
        } catch (org.json.JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
