// Stand-in for the Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): a pushed message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private final String messageId;
    private final String content;
    private final String alias;
    private final String topic;
    private final String userAccount;

    public MiPushMessage(String messageId, String content, String alias, String topic, String userAccount) {
        this.messageId = messageId;
        this.content = content;
        this.alias = alias;
        this.topic = topic;
        this.userAccount = userAccount;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public String getAlias() {
        return alias;
    }

    public String getTopic() {
        return topic;
    }

    public String getUserAccount() {
        return userAccount;
    }

    @Override
    public String toString() {
        return "MiPushMessage{messageId=" + messageId + ", content=" + content + "}";
    }
}
