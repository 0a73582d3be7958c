/*
 * Dispatches lifecycle events to the listener, calling started on ON_START and stopped on ON_STOP.
 * It ignores every other event and the onAny pass. When a MethodCallsLogger is supplied, each
 * method runs only if the logger approves the call.
 */
package se.dravotra.api.socket;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * A generated adapter to know what methods are called on {@link SocketCore.ForegroundBackgroundListener}.
 */
public class SocketCore_ForegroundBackgroundListener_LifecycleAdapter implements GeneratedAdapter {

    final SocketCore.ForegroundBackgroundListener mReceiver;

    SocketCore_ForegroundBackgroundListener_LifecycleAdapter(SocketCore.ForegroundBackgroundListener receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The listener declares no ON_ANY methods, so the onAny pass has nothing to dispatch.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("started", 1)) {
                mReceiver.started();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("stopped", 1)) {
                mReceiver.stopped();
            }
            return;
        }
    }
}
