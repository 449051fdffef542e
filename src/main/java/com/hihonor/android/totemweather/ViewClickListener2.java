/*
 * A click listener that passes the stored TextView and the clicked view to a
 * VideoAdPictureTextFactory notice action chosen by kind.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.reward.VideoAdPictureTextFactory;

public final class ViewClickListener2 implements View.OnClickListener {
    public final int kind;
    public final TextView view;

    public ViewClickListener2(TextView textView, int i) {
        this.kind = i;
        this.view = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 calls showReserveIntroduceNoticeAction. Any other value, negatives included,
        // calls showIntroduceNoticeAction, and both calls get the same two views.
        switch (this.kind) {
            case 0:
                VideoAdPictureTextFactory.showReserveIntroduceNoticeAction(this.view, view);
                return;
            default:
                VideoAdPictureTextFactory.showIntroduceNoticeAction(this.view, view);
                return;
        }
    }
}
