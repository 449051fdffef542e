/*
 * A Handler callback that routes each message by kind. The message goes to a BaseContentFragment
 * retry handler, a ViewHolderCallback, or a SecondVideoAdView, whichever this$0 holds.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Message;

import com.hihonor.android.totemweather.secondpage.fragment.BaseContentFragment;

public final class DispatchCallback implements Handler.Callback {
    public final int kind;
    public final Object this$0;

    public DispatchCallback(Object obj, int i) {
        this.kind = i;
        this.this$0 = obj;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        // kind decides how this$0 is cast, so it must match the object passed in, or a
        // ClassCastException is thrown when a message arrives. Kind 1 returns whatever the
        // fragment's handler returns. Kind 2 and every other kind report the message as handled.
        switch (this.kind) {
            case 1:
                return BaseContentFragment.handleRetryMessage((BaseContentFragment) this.this$0, message);
            case 2:
                ViewHolderCallback callback = (ViewHolderCallback) this.this$0;
                // Throws before the message is looked at if it is null.
                Preconditions.checkParameterNotNull(message, "it");
                if (message.what == 100) {
                    callback.getClass();
                }
                return true;
            default:
                SecondVideoAdView.handleMessage((SecondVideoAdView) this.this$0, message);
                return true;
        }
    }
}
