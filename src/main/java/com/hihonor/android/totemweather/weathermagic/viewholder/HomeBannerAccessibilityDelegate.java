/*
 * Accessibility delegate for the home banner. It pauses auto-play while a child holds
 * accessibility focus and resumes it for any other event a child sends.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

final class HomeBannerAccessibilityDelegate extends View.AccessibilityDelegate {
    final HomeBannerViewHolder holder;

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
    }

    HomeBannerAccessibilityDelegate(HomeBannerViewHolder homeBannerViewHolder) {
        holder = homeBannerViewHolder;
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent event) {
        // Stop auto-play while a child gains accessibility focus, resume it on any other event.
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            HomeBannerViewHolder homeBannerViewHolder = holder;
            // Posting a DelayedAction to the banner runs the auto-play change later on the
            // banner's message queue, not inside the event dispatch.
            HomeBannerViewHolder.getBanner(homeBannerViewHolder).post(new DelayedAction(this, 0));
        } else {
            HomeBannerViewHolder homeBannerViewHolder2 = holder;
            HomeBannerViewHolder.getBanner(homeBannerViewHolder2).post(new DelayedAction(this, 1));
        }
        // Returning the superclass result keeps the event's normal propagation, so the delegate
        // only observes the event.
        return super.onRequestSendAccessibilityEvent(viewGroup, view, event);
    }
}
