// Stand-in for a vendor channel of the push SDK: it logs what it was given.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("CloudPush", "Xiaomi register appId=" + appId + " appKey=" + appKey);
    }
}
