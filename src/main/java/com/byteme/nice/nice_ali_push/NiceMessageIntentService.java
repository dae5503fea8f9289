/*
 * Receives each push callback from the push SDK's intent service and passes its data unchanged to
 * one static PushHelper method, dropping the Context. The class keeps no state, and it relies on
 * its implicit public no-argument constructor so that the service can be instantiated from its
 * class. PushPluginTest checks that every callback reaches Dart under its own name as the method.
 */
package com.byteme.nice.nice_ali_push;

import android.content.Context;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

import push.PushHelper;

/**
 * The service that PushHelper.init hands to the SDK: each push goes on to PushHelper.
 */
public class NiceMessageIntentService extends AliyunMessageIntentService {
    @Override
    protected void onMessage(Context context, CPushMessage message) {
        // The whole CPushMessage is passed on. PushPluginTest expects Dart to receive its fields
        // as a map.
        PushHelper.sendMessageReceived(message);
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Here extraMap is a Map, while the opened and clicked callbacks get a String.
        // PushPluginTest expects both to reach Dart under the key extra.
        PushHelper.sendNotification(title, summary, extraMap);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        PushHelper.sendNotificationOpened(title, summary, extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        PushHelper.sendNotificationClickedNoAction(title, summary, extraMap);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        PushHelper.sendNotificationReceivedInApp(title, summary, extraMap, openType, openActivity, openUrl);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        // Only the id is passed on, and PushPluginTest expects it as the whole argument rather
        // than a map.
        PushHelper.sendNotificationRemoved(messageId);
    }
}
