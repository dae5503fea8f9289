// Stand-in for a push SDK vendor channel.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        // This stub only logs, while the SDK registers the vendor channel.
        Log.i("CloudPush", "Huawei register");
    }
}
