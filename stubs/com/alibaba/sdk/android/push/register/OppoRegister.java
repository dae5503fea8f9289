// Stand-in for a vendor channel of the push SDK: it logs what it was given.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("CloudPush", "OPPO register appKey=" + appKey + " appSecret=" + appSecret);
    }
}
