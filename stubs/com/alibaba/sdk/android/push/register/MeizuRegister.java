// Stand-in for a vendor channel of the push SDK: it logs what it was given.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("CloudPush", "Meizu register appId=" + appId + " appKey=" + appKey);
    }
}
