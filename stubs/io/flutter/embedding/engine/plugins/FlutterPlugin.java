// Stand-in for the Flutter engine's plug-in interface; the host implements the binding.
package io.flutter.embedding.engine.plugins;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * In Flutter, FlutterPluginBinding is a class, not an interface.
     */
    interface FlutterPluginBinding {
        Context getApplicationContext();

        BinaryMessenger getBinaryMessenger();
    }
}
