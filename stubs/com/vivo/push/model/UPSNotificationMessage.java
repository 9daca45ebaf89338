// Stand-in for the vivo Push SDK (com.vivo.push.model): a notification message.
package com.vivo.push.model;

public class UPSNotificationMessage {
    private final long msgId;
    private final String title;
    private final String content;

    public UPSNotificationMessage(long msgId, String title, String content) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "UPSNotificationMessage{msgId=" + msgId + ", title=" + title + ", content=" + content + "}";
    }
}
