// Stand-in for a vendor channel of the push SDK: it logs what it was given.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("CloudPush", "Huawei register");
    }
}
