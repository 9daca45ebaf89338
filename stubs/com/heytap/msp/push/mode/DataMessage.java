// Stand-in for the OPPO/HeyTap MSP Push SDK (com.heytap.msp.push.mode): a pushed data message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private final String messageID;
    private final String title;
    private final String content;
    private final String description;
    private final String dataExtra;

    public DataMessage(String messageID, String title, String content, String description, String dataExtra) {
        this.messageID = messageID;
        this.title = title;
        this.content = content;
        this.description = description;
        this.dataExtra = dataExtra;
    }

    public String getMessageID() {
        return messageID;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getDataExtra() {
        return dataExtra;
    }

    public String getGlobalId() {
        return messageID;
    }

    public String getTaskID() {
        return messageID;
    }

    public int getMessageType() {
        return 4103;
    }

    public String getStatisticsExtra() {
        return null;
    }
}
