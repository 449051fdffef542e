package com.hihonor.transitionengine.transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.hihonor.android.totemweather.R;

import java.util.List;

/**
 * Enter callback of a SharedTransition. Besides the snapshot handling of the callback package's
 * enter callback, it feeds the transition's notification background: a snapshot bundle flagged
 * "honor.is_transition_root" carries the launching screen's picture ("honor.root_bitmap") and its
 * place ("honor.start_position"), rejected elements are drawn into that picture at their start
 * positions, and when the transition asks for a background it is added as the shared elements
 * start.
 */
final class HnSharedElementEnterCallback extends com.hihonor.transitionengine.callback.HnSharedElementEnterCallback {
    private static final String TAG = "HnSharedElementEnterCallback";

    private static final String KEY_TRANSITION_ROOT = "honor.is_transition_root";

    private final SharedTransition transition;

    private boolean needAddBackground = false;

    HnSharedElementEnterCallback(SharedTransition transition) {
        this.transition = transition;
    }

    void setIsNeedAddBackground(boolean needAddBackground) {
        this.needAddBackground = needAddBackground;
    }

    /**
     * The root bundle makes no real snapshot: its picture goes to the transition as a mutable
     * software copy, and an empty view tagged with the flag name stands for it.
     */
    @Override
    public View onCreateSnapshotView(Context context, Parcelable snapshot) {
        if (snapshot instanceof Bundle && ((Bundle) snapshot).getBoolean(KEY_TRANSITION_ROOT, false)) {
            Bundle bundle = (Bundle) snapshot;
            Bitmap bitmap = bundle.getParcelable("honor.root_bitmap");
            RectF position = bundle.getParcelable("honor.start_position");
            if (bitmap != null && position != null) {
                transition.updateBackground(bitmap.copy(Bitmap.Config.ARGB_8888, true), position);
            } else {
                Log.w(TAG, "transition root without bitmap or position");
            }
            View view = new View(context);
            view.setTag(R.id.share_element_info, KEY_TRANSITION_ROOT);
            return view;
        }
        return super.onCreateSnapshotView(context, snapshot);
    }

    @Override
    public void onRejectSharedElements(List<View> rejectedSharedElements) {
        if (rejectedSharedElements != null) {
            for (View view : rejectedSharedElements) {
                Object info = view.getTag(R.id.share_element_info);
                RectF startRect = info instanceof Bundle
                        ? ((Bundle) info).getParcelable("honor.start_position") : null;
                if (startRect != null) {
                    transition.drawRejectSnapshot(view, startRect);
                }
            }
        }
        super.onRejectSharedElements(rejectedSharedElements);
    }

    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements,
                                     List<View> sharedElementSnapshots) {
        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
        if (needAddBackground && sharedElements != null && !sharedElements.isEmpty()) {
            transition.addNotificationBackground();
        }
    }
}
