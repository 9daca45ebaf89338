/*
 * Runs on the looper passed in and turns connection messages into ServiceBinder listener calls:
 * what 0 calls handleSendConnectedMsg, what 1 calls handleSendServiceDisconnectedMsg, and other
 * codes do nothing, with the NBSRunnableInstrumentation calls bracketing each dispatch.
 */
package com.hihonor.mcs.fitness.researchkit.sensor.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
class ConnectionHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * Receives the callbacks, so listener code runs on this handler's looper thread, not on the
     * thread that posted the message.
     */
    final ServiceBinder serviceBinder;

    public ConnectionHandler(ServiceBinder binder, Looper looper) {
        super(looper);
        serviceBinder = binder;
    }

    @Override
    public void handleMessage(Message msg) {
        NBSRunnableInstrumentation.preRunMethod(this);
        super.handleMessage(msg);
        // 0: connected, 1: disconnected
        switch (msg.what) {
            case 0:
                serviceBinder.handleSendConnectedMsg();
                break;
            case 1:
                serviceBinder.handleSendServiceDisconnectedMsg();
                break;
            default:
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
