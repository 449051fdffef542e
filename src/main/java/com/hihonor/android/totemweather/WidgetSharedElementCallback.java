/*
 * Shared-element transition callback that passes widget snapshot data to a transition object. When
 * snapshot views are built, a root bundle hands its bitmap and start position to the transition as
 * the widget background. Other bundles fall back to the default snapshot of their wrapped data,
 * and each view keeps its source data in a tag. When the transition starts, those tags move from
 * the snapshot views to the shared elements and the widget background is added.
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

public final class WidgetSharedElementCallback extends BaseSharedElementCallback {
    private final CommonSharedTransition transition;

    public WidgetSharedElementCallback(CommonSharedTransition commonSharedTransition) {
        this.transition = commonSharedTransition;
    }

    @Override
    public final View onCreateSnapshotView(Context context, Parcelable parcelable) {
        View view = new View(context);
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            // A root bundle gets no real snapshot; the empty view returned carries only the root
            // marker string as its tag.
            if (bundle.getBoolean("honor.is_transition_root", false)) {
                Bitmap bitmap = CoroutineContextUtils.getSoftwareBitmap((Bitmap) bundle.getParcelable("honor.root_bitmap"));
                RectF startPosition = (RectF) bundle.getParcelable("honor.start_position");
                CommonSharedTransition commonSharedTransition = this.transition;
                commonSharedTransition.updateWidgetBackground(bitmap, startPosition);
                Log.i("WidgetSharedElementEnterCallbackMzl", "get info for background. " + view);
                view.setTag(R.id.share_element_info, "honor.is_transition_root");
                return view;
            }
            Parcelable parcelable2 = bundle.getParcelable("honor.original_data");
            // Without wrapped data the plain empty view is kept.
            if (parcelable2 != null) {
                view = super.onCreateSnapshotView(context, parcelable2);
            }
        }
        // Non-bundle parcelables also reach here, giving an empty view tagged with the parcelable
        // itself.
        view.setTag(R.id.share_element_info, parcelable);
        return view;
    }

    @Override
    public final void onMapSharedElements(List list, Map map) {
        CommonSharedTransition commonSharedTransition = this.transition;
        // The display size is refreshed before the base class maps the elements.
        commonSharedTransition.updateDisplaySize();
        super.onMapSharedElements(list, map);
        // listener is an inherited field; when set, it runs after mapping.
        TaskCallback taskCallback = this.listener;
        if (taskCallback != null) {
            taskCallback.execute();
        }
    }

    @Override
    public final void onSharedElementStart(List list, List list2, List list3) {
        Log.d("WidgetSharedElementEnterCallbackMzl", "onSharedElementStart: " + list);
        // If either list is null, nothing happens, not even the base call.
        if (list2 != null && list3 != null) {
            // Pairs shared elements with snapshots by index, up to the shorter list, and stops at
            // the first null in either list.
            for (int i = 0; i < list2.size() && i < list3.size(); i++) {
                View view = (View) list2.get(i);
                View view2 = (View) list3.get(i);
                if (view == null || view2 == null) {
                    break;
                }
                view.setTag(R.id.share_element_info, view2.getTag(R.id.share_element_info));
                // The snapshot's tag is cleared so that only the shared element holds the data.
                view2.setTag(R.id.share_element_info, null);
            }
            // The background is added only when at least one shared element exists.
            if (!list2.isEmpty()) {
                CommonSharedTransition commonSharedTransition = this.transition;
                commonSharedTransition.addWidgetBackground();
            }
            super.onSharedElementStart(list, list2, list3);
        }
    }
}
