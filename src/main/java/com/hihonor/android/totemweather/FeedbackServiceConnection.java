/*
 * Attaches the feedback client to the feedback service when the system reports a connection, then
 * replays events that were queued while it was disconnected. onServiceConnected uses an in-process
 * interface if the binder offers one and otherwise wraps the binder in KitFeedbackProxy. It stores
 * that on the client and marks it connected before replaying. The pending queue is static on
 * FeedbackClient, so every client shares it. onServiceDisconnected clears the service and the
 * flag.
 */
package com.hihonor.android.totemweather;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.hihonor.android.magicx.intelligence.suggestion.model.FeedbackEvent;

/**
 * Implementation of ServiceConnection.
 */
public final class FeedbackServiceConnection implements ServiceConnection {

    public final FeedbackClient client;

    public FeedbackServiceConnection(FeedbackClient client) {
        this.client = client;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        Logger2.info("FeedbackClient", "onServiceConnected.");
        IStateSink feedbackService;
        if (service == null) {
            feedbackService = null;
        } else {
            // A local interface is found only when the service lives in this process. Otherwise
            // calls go through a KitFeedbackProxy around the binder.
            IInterface localInterface =
                    service.queryLocalInterface("com.hihonor.brain.kitservice.feedback.IKitFeedbackService");
            feedbackService = localInterface != null && localInterface instanceof IStateSink
                    ? (IStateSink) localInterface : new KitFeedbackProxy(service);
        }
        // Both fields are set before the drain loop, which hands each queued event to
        // client.reportEvent.
        client.service = feedbackService;
        client.connected = true;

        while (!FeedbackClient.pendingEvents.isEmpty()) {
            Logger2.info("FeedbackClient", "poll feedback event.");
            FeedbackEvent event = (FeedbackEvent) FeedbackClient.pendingEvents.poll();
            // A null poll ends the drain and returns, leaving any remaining events in the queue.
            if (event == null) {
                Logger2.warn("FeedbackClient", "feedback event null.");
                return;
            }
            client.reportEvent(event);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        Logger2.info("FeedbackClient", "onServiceDisconnected.");
        client.service = null;
        client.connected = false;
    }
}
