/*
 * Bridges the cloud push SDK and a Dart method channel in both directions. init creates the
 * notification channel and push service once, then either answers at once with an existing device
 * ID or registers the device and finishes the call through a main-thread handler, and also
 * registers any vendor channels whose settings were passed. The static send methods forward SDK
 * events to Dart through the most recently constructed helper, held in the static instance field.
 * getDeviceId reads from the same push service and fails until init has created it.
 */
package push;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.byteme.nice.nice_ali_push.NiceMessageIntentService;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class PushHelper {
    private final Context context;
    private final Application application;
    private final MethodChannel channel;
    /**
     * Set by every constructor call, so the latest helper wins; the static senders drop events
     * while it is still null, for example before the first init.
     */
    @SuppressLint("StaticFieldLeak")
    public static PushHelper instance;
    private static String TAG = "NICE_PUSH";

    /**
     * Null until init first runs; getDeviceId checks it.
     */
    private CloudPushService pushService;

    public PushHelper(Context context, Application application, MethodChannel channel) {
        this.context = context;
        this.application = application;
        this.channel = channel;
        PushHelper.instance = this;
    }

    /**
     * Completes calls posted from the registration callbacks on the main thread; msg.obj always
     * holds the PluginCall.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(@NonNull Message msg) {
            ((PluginCall) msg.obj).complete();
        }
    };

    /**
     * Sends a received push message to Dart as onMessage, copying its ID, app ID, title, content
     * and trace info into a string map.
     */
    public static void sendMessageReceived(CPushMessage msg) {
        if (instance == null) {
            return;
        }

        Map<String, String> data = new HashMap<>();

        data.put("messageId", msg.getMessageId());
        data.put("appId", msg.getAppId());
        data.put("title", msg.getTitle());
        data.put("content", msg.getContent());
        data.put("traceInfo", msg.getTraceInfo());

        instance.channel.invokeMethod("onMessage", data);
    }

    ///消息通知回调
    public static void sendNotification(String title, String content, Map<String, String> extraInfo) {
        // Delivered as onNotification; the content goes under the key summary and extra stays a
        // map, unlike the opened and no-action callbacks, where extra is a string.
        if (instance == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();

        map.put("title", title);
        map.put("summary", content);
        map.put("extra", extraInfo);

        instance.channel.invokeMethod("onNotification", map);
    }

    ///通知打开回调
    public static void sendNotificationOpened(String title, String content, String extraInfo) {
        if (instance == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();

        map.put("title", title);
        map.put("summary", content);
        map.put("extra", extraInfo);

        instance.channel.invokeMethod("onNotificationOpened", map);
    }

    ///应用处于前台时通知到达回调
    public static void sendNotificationReceivedInApp(
            String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        // Besides title, summary and extra, forwards how the notification opens: openType plus the
        // activity and URL targets.
        if (instance == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();

        map.put("title", title);
        map.put("summary", summary);
        map.put("extra", extraMap);
        map.put("openType", openType);
        map.put("openActivity", openActivity);
        map.put("openUrl", openUrl);


        instance.channel.invokeMethod("onNotificationReceivedInApp", map);
    }

    ///通知删除回调
    public static void sendNotificationRemoved(String messageId) {
        // Sends only the bare message ID, not a map.
        if (instance == null) {
            return;
        }
        instance.channel.invokeMethod("onNotificationRemoved", messageId);
    }

    ///无动作通知点击回调
    public static void sendNotificationClickedNoAction(String title, String summary, String extraMap) {
        if (instance == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();

        map.put("title", title);
        map.put("summary", summary);
        map.put("extra", extraMap);

        instance.channel.invokeMethod("onNotificationClickedWithNoAction", map);
    }

    public void getDeviceId(PluginCall pluginCall) {
        if (pushService == null) {
            // Error code 1 matches the one PushPlugin returns when no helper exists yet.
            pluginCall.result.error("1", "NICE PUSH 尚未初始化", null);
            return;
        }

        String deviceId = pushService.getDeviceId();
        pluginCall.result.success(deviceId);
    }

    public void init(PluginCall pluginCall) {
        MethodCall call = pluginCall.call;

        // Only the first init creates the channel and service; later calls reuse them and ignore
        // new channel settings.
        if (pushService == null) {
            createNotificationChannel(
                    call.argument("channelId"),
                    call.argument("channelName"),
                    call.argument("channelDesc"));
            // The factory is initialized before the service is fetched; incoming intents are
            // routed to NiceMessageIntentService.
            PushServiceFactory.init(context);
            pushService = PushServiceFactory.getCloudPushService();
            pushService.setPushIntentService(NiceMessageIntentService.class);
        }

        String deviceId = pushService.getDeviceId();
        // A non-empty ID is returned at once and register is skipped; an empty or null one
        // triggers registration.
        if (deviceId != null && deviceId.length() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("deviceId", deviceId);

            pluginCall.success(map);
            pluginCall.complete();
        } else {
            pushService.register(context, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    // 注册成功
                    Map<String, String> map = new HashMap<>();
                    // Reads the device ID again after success and adds the SDK's response string.
                    map.put("deviceId", pushService.getDeviceId());
                    map.put("response", response);

                    pluginCall.success(map);

                    // Completion is posted to the main-looper handler rather than called here.
                    Message msg = handler.obtainMessage();
                    msg.obj = pluginCall;
                    msg.sendToTarget();
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // 注册失败
                    pluginCall.error(errorCode, errorMessage);

                    // Failure is reported the same way, with the SDK's code and message, then
                    // completed through the handler.
                    Message msg = handler.obtainMessage();
                    msg.obj = pluginCall;
                    msg.sendToTarget();
                }
            });
        }

        ///小米通道注册
        Map<String, String> xiaomi = call.argument("xiaomi");
        // Each vendor channel registers only when its settings map was passed; this runs without
        // waiting for the registration above, and the call result does not wait for it.
        if (xiaomi != null) {
            MiPushRegister.register(this.context, xiaomi.get("appId"), xiaomi.get("appKey"));
        }

        ///华为通道注册
        Map<String, String> huawei = call.argument("huawei");
        // Only the presence of the huawei map matters; this registration takes the application,
        // not the context.
        if (huawei != null) {
            HuaWeiRegister.register(this.application);
        }

        ///vivo
        Map<String, String> vivo = call.argument("vivo");
        // As with huawei, only the vivo map's presence is checked.
        if (vivo != null) {
            VivoRegister.register(this.context);
        }

        ///OPPO通道注册
        Map<String, String> oppo = call.argument("oppo");
        if (oppo != null) {
            OppoRegister.register(this.context, oppo.get("appKey"), oppo.get("appSecret"));
        }

        ///魅族
        Map<String, String> meizu = call.argument("meizu");
        if (meizu != null) {
            MeizuRegister.register(this.context, meizu.get("appId"), meizu.get("appKey"));
        }
    }

    /**
     * Does nothing below Android O, where notification channels do not exist; otherwise registers
     * a high-importance channel with red lights and vibration.
     */
    private void createNotificationChannel(String id, String name, String description) {
        // 创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            //LED灯
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            // 震动
            channel.enableVibration(true);
            // Alternating off and on durations in milliseconds, starting with a 100 ms wait.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            //向系统注册NotificationChannel
            notificationManager.createNotificationChannel(channel);
        }
    }
}
