/*
 * Carries shared-element state into the entering activity. onCreateSnapshotView unwraps the Bundle
 * built by HnSharedElementExitCallback, lets the framework rebuild its snapshot from the stored
 * original data, and tags the view with the whole Bundle. onSharedElementStart then moves that tag
 * from each snapshot view onto its shared element. Once setMainTransitionName has set a name,
 * onMapSharedElements records that element's on-screen bounds for getMainTransitionViewPos.
 */
package com.hihonor.transitionengine.callback;

import android.annotation.SuppressLint;
import android.app.SharedElementCallback;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hihonor.android.totemweather.R;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@SuppressLint("LongLogTag")
public class HnSharedElementEnterCallback extends SharedElementCallback {

    private final Matrix transformMatrix = new Matrix();
    private RectF mainTransitionViewPos;
    private String mainTransitionName;

    @Keep
    public RectF getMainTransitionViewPos() {
        return mainTransitionViewPos;
    }

    @Override
    public View onCreateSnapshotView(Context context, Parcelable snapshot) {
        // A blank View is returned when the snapshot is not a Bundle or holds no original data,
        // but it is still tagged, so the Bundle can reach the shared element.
        View view = new View(context);
        if (snapshot instanceof Bundle) {
            Bundle bundle = (Bundle) snapshot;
            Parcelable parcelable = bundle.getParcelable("honor.original_data");
            if (parcelable != null) {
                // run if snapshot created from onCaptureSharedElementSnapshot
                view = super.onCreateSnapshotView(context, parcelable);
            }
        }
        view.setTag(R.id.share_element_info, snapshot);
        return view;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        if (!TextUtils.isEmpty(mainTransitionName)) {
            for (Map.Entry<String, View> entry : sharedElements.entrySet()) {
                if (TextUtils.equals(entry.getKey(), mainTransitionName)) {
                    View view = entry.getValue();
                    // Bounds start in view-local coordinates and are mapped to screen space; for
                    // example, a 100x50 view offset by (20, 300) gives RectF(20, 300, 120, 350).
                    mainTransitionViewPos = new RectF(0f, 0f, view.getWidth(), view.getHeight());
                    // transformMatrixToGlobal modifies the matrix it is given, so the matrix must
                    // start as identity or an earlier mapping would be compounded.
                    transformMatrix.reset();
                    view.transformMatrixToGlobal(transformMatrix);
                    transformMatrix.mapRect(mainTransitionViewPos);
                    Log.i(
                            "HnSharedElementEnterCallback",
                            "find main transition view: " + view + "\nposition: " + mainTransitionViewPos);
                    break;
                }
            }
        }
        super.onMapSharedElements(names, sharedElements);
    }

    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements,
                                     List<View> sharedElementSnapshots) {
        Log.d("HnSharedElementEnterCallback", "onSharedElementStart: " + sharedElementNames);
        // Returning here also skips the superclass call.
        if (sharedElements == null || sharedElementSnapshots == null) {
            return;
        }
        // move the captured snapshot info from each snapshot view onto its shared element
        for (int i = 0; i < sharedElements.size() && i < sharedElementSnapshots.size(); i++) {
            View view = sharedElements.get(i);
            View snapshotView = sharedElementSnapshots.get(i);
            // A null in either list ends the transfer, so later pairs keep their tags where they
            // were.
            if (view == null || snapshotView == null) {
                break;
            }
            view.setTag(R.id.share_element_info, snapshotView.getTag(R.id.share_element_info));
            // Clearing the snapshot's tag leaves the Bundle referenced only from the shared
            // element.
            snapshotView.setTag(R.id.share_element_info, null);
        }
        super.onSharedElementStart(sharedElementNames, sharedElements, sharedElementSnapshots);
    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements,
                                   List<View> sharedElementSnapshots) {
        Log.d("HnSharedElementEnterCallback", "onSharedElementEnd.");
        super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
    }

    public void setMainTransitionName(String mainTransitionName) {
        this.mainTransitionName = mainTransitionName;
    }
}
