// Stand-in for the push SDK's message: its fields are the extras of the delivered push.
package com.alibaba.sdk.android.push.notification;

import android.os.Bundle;

public class CPushMessage {
    private final Bundle fields;

    public CPushMessage(Bundle fields) {
        this.fields = fields;
    }

    public String getMessageId() {
        return fields.getString("messageId");
    }

    public String getAppId() {
        return fields.getString("appId");
    }

    public String getTitle() {
        return fields.getString("title");
    }

    public String getContent() {
        return fields.getString("content");
    }

    public String getTraceInfo() {
        return fields.getString("traceInfo");
    }
}
