// Stand-in for a vendor channel of the push SDK: it logs what it was given.
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        Log.i("CloudPush", "vivo register");
    }
}
