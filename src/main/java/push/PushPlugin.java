/*
 * Routes the nice_ali_push channel's init and getDeviceId calls to a lazily created PushHelper,
 * tracking the application context from the engine and the Application from the attached activity.
 */
package push;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PushPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private MethodChannel channel;
    private PushHelper helper;
    private Context context;
    private Application application;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The channel name must match the Dart side; this same channel carries the helper's event
        // callbacks.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "nice_ali_push");
        channel.setMethodCallHandler(this);
        context = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        this.application = binding.getActivity().getApplication();
    }


    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        PluginCall pluginCall = new PluginCall(call, result);

        if (call.method.equals("init")) {
            // init needs both an engine context and an attached activity's Application; otherwise
            // it fails with code -1.
            if (application == null || context == null) {
                pluginCall.error("-1", "[nice_ali_push] 插件尚未初始化!").complete();
                return;
            }

            // Created once, so later inits reuse the first helper and its channel.
            if (helper == null) {
                helper = new PushHelper(context, application,channel);
            }

            helper.init(pluginCall);
        } else if (call.method.equals("getDeviceId")) {
            // Before the first init there is no helper, so getDeviceId fails with code 1.
            if (helper == null) {
                pluginCall.result.error("1", "NICE PUSH 尚未初始化", null);
                return;
            }

            helper.getDeviceId(pluginCall);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Stops dispatching calls; the helper and its static instance remain.
        channel.setMethodCallHandler(null);
    }


    @Override
    public void onDetachedFromActivity() {
        this.application = null;
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // Cleared while the activity is recreated; an init arriving in that window fails until
        // reattachment.
        this.application = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        this.application = binding.getActivity().getApplication();
    }
}
