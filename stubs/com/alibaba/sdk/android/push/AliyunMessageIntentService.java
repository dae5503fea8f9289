// Stand-in for the push SDK's intent service: a push is an Intent whose action names the callback
// and whose extras are its arguments by name.
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class AliyunMessageIntentService extends IntentService {
    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    protected abstract void onMessage(Context context, CPushMessage message);

    protected abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl);

    protected abstract void onNotificationRemoved(Context context, String messageId);

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(Intent intent) {
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        switch (intent.getAction()) {
            case "onMessage":
                onMessage(this, new CPushMessage(intent.getExtras()));
                break;
            case "onNotification":
                onNotification(this, title, summary, (Map<String, String>) intent.getSerializableExtra("extraMap"));
                break;
            case "onNotificationOpened":
                onNotificationOpened(this, title, summary, intent.getStringExtra("extraMap"));
                break;
            case "onNotificationClickedWithNoAction":
                onNotificationClickedWithNoAction(this, title, summary, intent.getStringExtra("extraMap"));
                break;
            case "onNotificationReceivedInApp":
                onNotificationReceivedInApp(this, title, summary, (Map<String, String>) intent.getSerializableExtra("extraMap"),
                        intent.getIntExtra("openType", 0), intent.getStringExtra("openActivity"), intent.getStringExtra("openUrl"));
                break;
            case "onNotificationRemoved":
                onNotificationRemoved(this, intent.getStringExtra("messageId"));
                break;
        }
    }
}
