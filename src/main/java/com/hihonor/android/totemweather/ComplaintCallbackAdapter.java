/*
 * Turns ad SDK complaint events into AdBean values tagged with the stored id and passes them to an
 * optional callback; with no callback, both events are ignored.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import kotlin.jvm.functions.Function1;

public final class ComplaintCallbackAdapter implements AdDislike.ComplaintCallback {
    final  Function1 callback;
    final int id;

    ComplaintCallbackAdapter(int i2, Function1 callback) {
        this.callback = callback;
        this.id = i2;
    }

    @Override
    public final void onComplainCancel() {
        // Cancellation carries no user input, so the reason and text come from the COMPLAIN_CANCEL
        // feedback constant.
        NegativeFeedback negativeFeedback = NegativeFeedback.COMPLAIN_CANCEL;
        int b = negativeFeedback.getReason();
        String desc = negativeFeedback.getDesc();
        Preconditions.checkNotNullParam(desc, "getDesc(...)");
        AdBean adBean = new AdBean(this.id, b, desc);
        Function1 function12 = callback;
        if (function12 != null) {
            function12.invoke(adBean);
            return;
        }
    }

    @Override
    public final void onComplaint(int i2, String str) {
        // A null complaint text is passed on as a null bean, not as a bean with empty text.
        AdBean adBean = str != null ? new AdBean(this.id, i2, str) : null;
        Function1 function12 = callback;
        if (function12 != null) {
            function12.invoke(adBean);
            return;
        }
    }
}
