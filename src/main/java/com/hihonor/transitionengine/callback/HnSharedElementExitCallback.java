/*
 * Packs each exiting shared element's snapshot into a Bundle with its screen bounds and, for a
 * TextView, its text size, gravity and current text color. The framework's own snapshot goes under
 * the original-data key that HnSharedElementEnterCallback reads. The remaining overrides delegate
 * to the superclass.
 */
package com.hihonor.transitionengine.callback;

import android.annotation.SuppressLint;
import android.app.SharedElementCallback;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import com.hihonor.android.totemweather.TaskCallback;

import java.util.List;
import java.util.Map;

@SuppressLint("LongLogTag")
public class HnSharedElementExitCallback extends SharedElementCallback {

    @Override
    public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix,
                                                     RectF screenBounds) {
        Bundle bundle = new Bundle();
        // Stored as a copy, so later changes to the passed screenBounds don't alter the recorded
        // start position.
        bundle.putParcelable("honor.start_position", new RectF(screenBounds));

        if (sharedElement instanceof TextView) {
            TextView textView = (TextView) sharedElement;
            // Text size is in pixels, as getTextSize reports it.
            bundle.putFloat("honor.textview_textsize", textView.getTextSize());
            bundle.putInt("honor.textview_gravity", textView.getGravity());
            bundle.putInt("honor.textview_textcolor", textView.getCurrentTextColor());
        }

        // The framework's snapshot is kept intact so the entering side can hand it back to
        // super.onCreateSnapshotView.
        Parcelable parcelable = super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
        bundle.putParcelable("honor.original_data", parcelable);
        return bundle;
    }

    @Keep
    public void onMainTransitionViewReady(RectF position) {
    }

    @Keep
    public void setHnTransitionListener(TaskCallback listener) {
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        super.onMapSharedElements(names, sharedElements);
    }

    @Override
    public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements,
                                        OnSharedElementsReadyListener listener) {
        super.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
    }
}
