/*
 * Shared-element transition callback whose behaviour depends on the type given at construction.
 * Type 0 snapshots an ImageView element by drawing it into a new bitmap the size of the given
 * bounds. Type 1 tags each shared view with its matching snapshot view before the transition
 * starts. Every other case falls back to the platform behaviour.
 */
package com.hihonor.android.totemweather;

import android.app.SharedElementCallback;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

final class SharedElementCallbackWrapper extends SharedElementCallback {
    public final int type;

    public SharedElementCallbackWrapper(int i) {
        this.type = i;
    }

    @Override // android.app.SharedElementCallback
    public Parcelable onCaptureSharedElementSnapshot(View view, Matrix matrix, RectF rectF) {
        switch (this.type) {
            case 0:
                // For type 0, null bounds give no snapshot at all, and a view that is not an
                // ImageView uses the default capture.
                if (rectF == null) {
                    return null;
                }
                if (!(view instanceof ImageView)) {
                    return super.onCaptureSharedElementSnapshot(view, matrix, rectF);
                }
                ImageView imageView = (ImageView) view;
                // The bitmap size comes from the bounds, truncated to whole pixels: a 100.7 by
                // 50.2 rectangle gives a 100 by 50 bitmap.
                Bitmap createBitmap = Bitmap.createBitmap((int) (rectF.right - rectF.left), (int) (rectF.bottom - rectF.top), Bitmap.Config.ARGB_8888);
                imageView.draw(new Canvas(createBitmap));
                return createBitmap;
            default:
                return super.onCaptureSharedElementSnapshot(view, matrix, rectF);
        }
    }


    @Override // android.app.SharedElementCallback
    public void onSharedElementStart(List<String> list, List<View> list2, List<View> list3) {
        int i;
        switch (this.type) {
            case 1:
                if (list2 != null && list3 != null) {
                    int i2 = 0;
                    // Pairs views by index up to the length of the shorter list. A null snapshot
                    // view is skipped, and its shared view keeps its old tag.
                    while (i2 < list2.size() && i2 <= list3.size() - 1) {
                        View view = list3.get(i2);
                        if (view == null) {
                            i = i2 + 1;
                        } else {
                            list2.get(i2).setTag(R.id.share_element_info, view);
                            i = i2 + 1;
                        }
                        i2 = i;
                    }
                }
                super.onSharedElementStart(list, list2, list3);
                return;
            default:
                super.onSharedElementStart(list, list2, list3);
                return;
        }
    }
}
