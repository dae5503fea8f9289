// Stand-in for the Flutter engine's messenger, which the host implements: it receives the
// handler that a channel sets (null when taken off) and each call that the plug-in sends to Dart.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Flutter's messenger sends encoded ByteBuffers instead.
     */
    void send(String channel, MethodCall call);
}
