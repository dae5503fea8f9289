/*
 * Defers a method-channel reply. success or error stores a Runnable that holds the reply, and
 * complete runs the latest one against result. A later success or error replaces an earlier one,
 * and complete before either throws NullPointerException.
 */
package push;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * One channel call. success and error record its outcome, and complete sends it to the result.
 */
public class PluginCall {
    public final MethodCall call;
    public final MethodChannel.Result result;
    private Runnable outcome;

    public PluginCall(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = result;
    }

    public void success(Object value) {
        outcome = () -> result.success(value);
    }

    public PluginCall error(String code, String message) {
        outcome = () -> result.error(code, message, null);
        // Returning this allows error(...).complete() in one expression.
        return this;
    }

    public void complete() {
        outcome.run();
    }
}
