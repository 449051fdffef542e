package com.hihonor.transitionengine.transition;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.android.totemweather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Enter callback of a SharedTransition. Besides the snapshot handling of the callback package's
 * enter callback, it can give the transition a background: a copy of the main element's snapshot
 * at its start position, with the rejected elements drawn into it, laid over the window until the
 * shared elements take over.
 */
final class HnSharedElementEnterCallback extends com.hihonor.transitionengine.callback.HnSharedElementEnterCallback {
    private static final String TAG = "HnSharedElementEnterCallback";

    private final SharedTransition transition;

    private final List<View> rejectedViews = new ArrayList<>();

    private String mainName;

    private boolean needAddBackground = false;

    HnSharedElementEnterCallback(SharedTransition transition) {
        this.transition = transition;
    }

    void setIsNeedAddBackground(boolean needAddBackground) {
        this.needAddBackground = needAddBackground;
    }

    @Override
    public void setMainTransitionName(String mainTransitionName) {
        super.setMainTransitionName(mainTransitionName);
        this.mainName = mainTransitionName;
    }

    @Override
    public void onRejectSharedElements(List<View> rejectedSharedElements) {
        if (needAddBackground && rejectedSharedElements != null) {
            rejectedViews.addAll(rejectedSharedElements);
        }
        super.onRejectSharedElements(rejectedSharedElements);
    }

    /**
     * Runs before the parent moves the captured bundles from the snapshots onto the elements, so
     * the main snapshot's start position can still be read.
     */
    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements,
                                     List<View> sharedElementSnapshots) {
        if (needAddBackground && sharedElementNames != null && sharedElementSnapshots != null) {
            for (int i = 0; i < sharedElementNames.size() && i < sharedElementSnapshots.size(); i++) {
                if (TextUtils.equals(sharedElementNames.get(i), mainName)) {
                    updateBackground(sharedElementSnapshots.get(i));
                    break;
                }
            }
            for (View view : rejectedViews) {
                RectF startRect = startPosition(view);
                if (startRect != null) {
                    transition.drawRejectSnapshot(view, startRect);
                }
            }
            rejectedViews.clear();
            transition.addNotificationBackground();
        }
        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
    }

    private void updateBackground(View snapshot) {
        RectF startRect = startPosition(snapshot);
        Bitmap bitmap = snapshotBitmap(snapshot);
        if (startRect == null || bitmap == null) {
            Log.w(TAG, "main snapshot has no bitmap or start position");
            return;
        }
        // A mutable software copy, since the transition draws the rejected elements into it.
        transition.updateBackground(bitmap.copy(Bitmap.Config.ARGB_8888, true), startRect);
    }

    private static RectF startPosition(View view) {
        Object info = view == null ? null : view.getTag(R.id.share_element_info);
        if (info instanceof Bundle) {
            return ((Bundle) info).getParcelable("honor.start_position");
        }
        return null;
    }

    private static Bitmap snapshotBitmap(View snapshot) {
        Drawable drawable = snapshot instanceof ImageView
                ? ((ImageView) snapshot).getDrawable() : snapshot.getBackground();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }
}
