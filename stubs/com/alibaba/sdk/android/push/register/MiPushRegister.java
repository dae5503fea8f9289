// Stand-in for a push SDK vendor channel.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
        // This stub only logs, while the SDK registers the vendor channel.
        Log.i("CloudPush", "Xiaomi register appId=" + appId + " appKey=" + appKey);
    }
}
