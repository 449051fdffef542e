/*
 * Shared-element transition callback that passes snapshot data to a CommonSharedTransition.
 * onCreateSnapshotView hands the root bitmap and start bounds to the transition and tags each
 * snapshot view with its data. onMapSharedElements refreshes the display size before the default
 * mapping. onSharedElementStart moves each snapshot's tag onto the matching shared element, then
 * adds the widget background.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.hihonor.transitionengine.transition.common.BaseSharedElementCallback;
import com.hihonor.transitionengine.transition.common.CommonSharedTransition;

import java.util.List;
import java.util.Map;

public final class TransitionSnapshotCallback extends BaseSharedElementCallback {
    private final CommonSharedTransition transition;

    public TransitionSnapshotCallback(CommonSharedTransition commonSharedTransition) {
        this.transition = commonSharedTransition;
    }

    @Override
    public final View onCreateSnapshotView(Context context, Parcelable parcelable) {
        View view = new View(context);
        // A bundle flagged as the transition root becomes an empty view tagged with the root
        // marker, with its bitmap and start rect sent to the transition. Other bundles are
        // snapshotted from their original data when present. Any non-Bundle parcelable yields a
        // plain empty View tagged with that parcelable.
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            if (bundle.getBoolean("honor.is_transition_root", false)) {
                Bitmap bitmap = CoroutineContextUtils
                    .getSoftwareBitmap((Bitmap) bundle.getParcelable("honor.root_bitmap"));
                RectF rectF = (RectF) bundle.getParcelable("honor.start_position");
                this.transition.updateWidgetBackground(bitmap, rectF);
                Log.i("CommonSharedElementEnterCallback",
                    "get info for background. " + view);
                view.setTag(R.id.share_element_info, "honor.is_transition_root");
                return view;
            }
            Parcelable parcelable2 = bundle.getParcelable("honor.original_data");
            if (parcelable2 != null) {
                view = super.onCreateSnapshotView(context, parcelable2);
            }
        }
        view.setTag(R.id.share_element_info, parcelable);
        return view;
    }

    @Override
    public final void onMapSharedElements(List<String> list, Map<String, View> map) {
        this.transition.updateDisplaySize();
        super.onMapSharedElements(list, map);
    }

    @Override
    public final void onRejectSharedElements(List<View> list) {
        super.onRejectSharedElements(list);
    }

    @Override
    public final void onSharedElementStart(List<String> list, List<View> list2, List<View> list3) {
        if (list2 == null || list3 == null) {
            return;
        }
        // Pairs elements and snapshots by index up to the shorter list and stops at the first null
        // in either list. The tag is cleared from the snapshot, so only the shared element keeps
        // it.
        for (int i = 0; i < list2.size() && i < list3.size(); i++) {
            View view = list2.get(i);
            View view2 = list3.get(i);
            if (view == null || view2 == null) {
                break;
            }
            view.setTag(R.id.share_element_info, view2.getTag(R.id.share_element_info));
            view2.setTag(R.id.share_element_info, null);
        }
        // The widget background is added only when there is at least one shared element.
        if (!list2.isEmpty()) {
            this.transition.addWidgetBackground();
        }
        super.onSharedElementStart(list, list2, list3);
    }
}
