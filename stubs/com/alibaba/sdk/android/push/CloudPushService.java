// Stand-in for the push SDK's service, with no cloud: registering keeps a new device id.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class CloudPushService {
    private final SharedPreferences preferences;
    private Class<? extends AliyunMessageIntentService> pushIntentService;

    public CloudPushService(Context context) {
        preferences = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
    }

    public void register(Context context, CommonCallback callback) {
        Bundle metaData = context.getApplicationInfo().metaData;
        String appKey = metaData == null ? null : metaData.getString("com.alibaba.app.appkey");
        if (appKey == null) {
            callback.onFailed("APPKEY_NOT_FOUND", "no meta-data com.alibaba.app.appkey");
            return;
        }
        // Each call makes a new random id and stores it locally, whereas the SDK gets its device
        // id from the push cloud.
        String deviceId = UUID.randomUUID().toString().replace("-", "");
        preferences.edit().putString("deviceId", deviceId).apply();
        callback.onSuccess(appKey + " registered " + deviceId);
    }

    public String getDeviceId() {
        return preferences.getString("deviceId", null);
    }

    public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
        pushIntentService = service;
    }

    /** The service that the host hands each push to. */
    public Class<? extends AliyunMessageIntentService> getPushIntentService() {
        return pushIntentService;
    }
}
