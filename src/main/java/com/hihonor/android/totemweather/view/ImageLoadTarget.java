package com.hihonor.android.totemweather.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.hihonor.android.totemweather.BaseTarget;
import com.hihonor.android.totemweather.EventMarker;

/**
 * Target that only shows the loaded bitmap, and clearing leaves whatever the view already
 * displays.
 */
public final class ImageLoadTarget extends BaseTarget {

    final ImageView imageView;

    ImageLoadTarget(ImageView imageView) {
        super(0);
        this.imageView = imageView;
    }

    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onResourceReady(Object obj, EventMarker eventMarker) {
        // Any resource that is not a Bitmap throws ClassCastException here.
        Bitmap bitmap = (Bitmap) obj;
        imageView.setImageBitmap(bitmap);
    }

}
