/*
 * Plays the Flutter engine for PushPlugin under Robolectric. It is the plug-in binding, the
 * messenger that keeps the channel handler and records each call sent to Dart, and the Result that
 * collects replies. attachToEngine must come first, because call uses the handler that only
 * setMessageHandler fills. The run test calls getDeviceId before and after init, calls init twice,
 * calls an unknown method, prints the notification channel and the vendor log lines, and then
 * delivers one intent for each push callback. PushPluginTest reuses this host together with its
 * fields and static helpers.
 */
package push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Flutter engine's part for PushPlugin and prints what it answers and sends to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPluginExample implements FlutterPlugin.FlutterPluginBinding, BinaryMessenger, MethodChannel.Result {
    /**
     * The init arguments are a channel id, name and description plus vendor maps for xiaomi, oppo
     * and huawei. PushPluginTest counts three CloudPush log lines per init from these three maps.
     */
    static final Map<String, Object> ARGUMENTS = Map.of("channelId", "orders", "channelName", "Orders",
            "channelDesc", "Order updates", "xiaomi", Map.of("appId", "x1", "appKey", "x2"),
            "oppo", Map.of("appKey", "o1", "appSecret", "o2"), "huawei", Map.of());

    final Application application = RuntimeEnvironment.getApplication();
    final PushPlugin plugin = new PushPlugin();
    /**
     * A lambda is enough because ActivityPluginBinding has only getActivity here. Each call builds
     * a new Activity that has not been created.
     */
    final ActivityPluginBinding activity = () -> Robolectric.buildActivity(Activity.class).get();
    /**
     * send fills this in arrival order, and PushPluginTest takes calls from the front to match
     * each delivered push.
     */
    final List<MethodCall> sentToDart = new ArrayList<>();
    /**
     * This is the handler last set, or null once the plug-in takes it off, which PushPluginTest
     * checks after detaching from the engine.
     */
    MethodChannel.MethodCallHandler handler;
    /**
     * call replaces this list, and success, error and notImplemented append to whichever list is
     * current. A reply that comes later, after idle, therefore still lands in the list that call
     * returned.
     */
    private List<Object> replies;

    @Override
    public Context getApplicationContext() {
        return application;
    }

    @Override
    public BinaryMessenger getBinaryMessenger() {
        // Returning this routes every channel built from the binding to setMessageHandler and send
        // below.
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        this.handler = handler;
    }

    @Override
    public void send(String channel, MethodCall call) {
        sentToDart.add(call);
        System.out.println("to Dart: " + call.method + " " + call.arguments);
    }

    /** Gives the app key as an app's manifest would. */
    void attachToEngine() {
        // CloudPushService.register reads this key from the application meta-data and fails with
        // APPKEY_NOT_FOUND without it. On success its response begins "333444555 registered".
        Bundle metaData = new Bundle();
        metaData.putString("com.alibaba.app.appkey", "333444555");
        application.getApplicationInfo().metaData = metaData;
        plugin.onAttachedToEngine(this);
    }

    /** The replies that the call gets, as they come until the next call. */
    List<Object> call(String method, Object arguments) {
        replies = new ArrayList<>();
        // handler stays null until the plug-in sets it, so calling this before attachToEngine
        // throws NullPointerException.
        handler.onMethodCall(new MethodCall(method, arguments), this);
        return replies;
    }

    @Override
    public void success(Object result) {
        replies.add(result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // The error is flattened to one string, such as "error -1: ...", so that tests can match
        // it by prefix. errorDetails is dropped.
        replies.add("error " + errorCode + ": " + errorMessage);
    }

    @Override
    public void notImplemented() {
        replies.add("notImplemented");
    }

    static void idle() {
        // Runs the tasks posted to the main looper. PushPluginTest sees init's reply only after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void deliver(Intent push) {
        // Builds the service class that the SDK was given and runs its onHandleIntent at once
        // through handleIntent. This needs a prior init: before PushServiceFactory.init,
        // getCloudPushService is null.
        Robolectric.buildIntentService(PushServiceFactory.getCloudPushService().getPushIntentService(), push)
                .create().handleIntent();
    }

    /**
     * Extras come as name, value pairs. An odd count throws ArrayIndexOutOfBoundsException, and a
     * name that is not a String throws ClassCastException.
     */
    private static Intent push(String action, Serializable... extras) {
        Intent push = new Intent(action);
        for (int i = 0; i < extras.length; i += 2) {
            push.putExtra((String) extras[i], extras[i + 1]);
        }
        return push;
    }

    static List<Intent> pushes() {
        // onNotification and onNotificationReceivedInApp read extraMap as a Serializable Map,
        // while the opened and clicked callbacks read it as a String.
        HashMap<String, String> extraMap = new HashMap<>(Map.of("orderId", "42"));
        // One intent per callback, in the order that AliyunMessageIntentService's switch lists
        // them. The Integer 2 is read back by getIntExtra.
        return List.of(
                push("onMessage", "messageId", "m1", "appId", "a", "title", "Hi", "content", "Hey", "traceInfo", "t"),
                push("onNotification", "title", "Sent", "summary", "Soon", "extraMap", extraMap),
                push("onNotificationOpened", "title", "Sent", "summary", "Soon", "extraMap", "{}"),
                push("onNotificationClickedWithNoAction", "title", "Sale", "summary", "Now", "extraMap", "{}"),
                push("onNotificationReceivedInApp", "title", "Sent", "summary", "Soon", "extraMap", extraMap,
                        "openType", 2, "openActivity", "Orders", "openUrl", "app://orders"),
                push("onNotificationRemoved", "messageId", "m2"));
    }

    String notificationChannel() {
        // getNotificationChannel gives null until init has made the "orders" channel, so this
        // throws NullPointerException before init.
        NotificationChannel channel = application.getSystemService(NotificationManager.class)
                .getNotificationChannel("orders");
        return channel.getName() + ", " + channel.getDescription() + ", " + channel.getImportance() + ", "
                + channel.shouldShowLights() + ", " + Arrays.toString(channel.getVibrationPattern());
    }

    private void show(String method, Object arguments) {
        // Idling before the print puts replies posted to the main looper into the printed list.
        List<Object> replies = call(method, arguments);
        idle();
        System.out.println(method + " -> " + replies);
    }

    @Test
    public void run() {
        attachToEngine();
        plugin.onAttachedToActivity(activity);
        // Before init, PushPluginTest expects an error reply with code 1.
        show("getDeviceId", null);
        show("init", ARGUMENTS);
        System.out.println("notification channel: " + notificationChannel());
        show("getDeviceId", null);
        // On a repeat init, PushPluginTest expects an immediate reply holding only the deviceId.
        show("init", ARGUMENTS);
        show("setAlias", null);
        // Two inits with three vendor maps each give six lines.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CloudPush")) {
            System.out.println("vendor: " + item.msg);
        }
        pushes().forEach(PushPluginExample::deliver);
    }
}
