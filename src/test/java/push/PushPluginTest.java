/*
 * Drives PushPlugin through a fresh PushPluginExample host, whose engine and activity attachment
 * run before each test. Replies come from the list that call returns, and init's reply appears
 * only once idle runs the main looper, which registered and deviceId do. The tests cover the
 * activity lifecycle, first and repeated init, a missing app key, getDeviceId before and after
 * init, unknown methods, and the forwarding of each push to Dart.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
    private final PushPluginExample host = new PushPluginExample();
    private final PushPlugin plugin = host.plugin;

    @Before
    public void attach() {
        host.attachToEngine();
        plugin.onAttachedToActivity(host.activity);
    }

    private List<Object> init() {
        return host.call("init", PushPluginExample.ARGUMENTS);
    }

    private List<Object> registered() {
        List<Object> replies = init();
        PushPluginExample.idle();
        return replies;
    }

    private String deviceId() {
        // The first reply is cast to a Map, so this throws ClassCastException if init replied with
        // an error string, and IndexOutOfBoundsException if no reply came.
        return (String) ((Map<?, ?>) registered().get(0)).get("deviceId");
    }

    private static void assertError(String code, List<Object> replies) {
        // Matches the list's string form, such as "[error -1: ...]", which the host's error
        // builds.
        assertTrue(replies.toString().startsWith("[error " + code + ": "));
    }

    @Test
    public void initNeedsAnAttachedActivity() {
        plugin.onDetachedFromActivity();
        // Without an attached activity, init must reply with error -1, after a config-change
        // detach as well as a full detach.
        assertError("-1", init());
        plugin.onReattachedToActivityForConfigChanges(host.activity);
        assertNotNull(deviceId());
        plugin.onDetachedFromActivityForConfigChanges();
        assertError("-1", init());
        plugin.onDetachedFromEngine(host);
        // Detaching from the engine must take the handler off the channel.
        assertNull(host.handler);
    }

    @Test
    public void firstInitMakesTheChannelAndRepliesOnceRegistered() {
        List<Object> replies = init();
        // 4 is NotificationManager.IMPORTANCE_HIGH. The test also expects lights on and this
        // vibration pattern.
        assertEquals("Orders, Order updates, 4, true, [100, 200, 300, 400, 500, 400, 300, 200, 400]",
                host.notificationChannel());
        // The reply is expected only after the looper runs, not during the call.
        assertTrue(replies.isEmpty());
        PushPluginExample.idle();
        Map<?, ?> reply = (Map<?, ?>) replies.get(0);
        // response carries the register callback's text.
        assertNotNull(reply.get("response"));
        // A repeat init must reply at once with only the deviceId from the first.
        assertEquals(List.of(Map.of("deviceId", reply.get("deviceId"))), init());
        // Three of the five vendor maps are given: three lines for each init.
        assertEquals(6, ShadowLog.getLogsForTag("CloudPush").size());
    }

    @Test
    public void initWithoutAnAppKeyRepliesTheRegisterError() {
        host.application.getApplicationInfo().metaData = null;
        // Without meta-data, register fails with APPKEY_NOT_FOUND, and that code must reach the
        // reply.
        assertError("APPKEY_NOT_FOUND", registered());
    }

    @Test
    public void getDeviceIdNeedsInit() {
        assertError("1", host.call("getDeviceId", null));
        // Java evaluates arguments left to right, so deviceId() runs init before getDeviceId is
        // called.
        assertEquals(List.of(deviceId()), host.call("getDeviceId", null));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        assertEquals(List.of("notImplemented"), host.call("setAlias", null));
    }

    @Test
    public void pushesReachDart() {
        // init gives the SDK the push service that deliver builds.
        deviceId();
        for (Intent push : PushPluginExample.pushes()) {
            PushPluginExample.deliver(push);
            // Each push must produce exactly one call to Dart.
            MethodCall call = host.sentToDart.remove(0);
            assertEquals(push.getAction(), call.method);
            Bundle extras = push.getExtras();
            Map<String, Object> expected = new HashMap<>();
            for (String key : extras.keySet()) {
                // The plug-in is expected to rename extraMap to extra and keep every other extra
                // name. A non-map argument, as from onNotificationRemoved, is compared with the
                // messageId alone.
                expected.put(key.equals("extraMap") ? "extra" : key, extras.get(key));
            }
            assertEquals(call.arguments instanceof Map ? expected : extras.get("messageId"), call.arguments);
        }
    }
}
