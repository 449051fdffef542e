/*
 * Runnable that sets the unknown-weather drawable on an image view; both mode branches set the
 * same image.
 */
package com.hihonor.android.totemweather;

import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class ImageResourceRunnable implements Runnable {
    public final int mode;
    public final HwImageView imageView;

    public ImageResourceRunnable(HwImageView imageView, int i) {
        this.mode = i;
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        // The view is handled as an AppCompatImageView, which is enough for setImageResource.
        AppCompatImageView appCompatImageView = this.imageView;
        switch (i) {
            case 0:
                appCompatImageView.setImageResource(R.drawable.ic_unknown_weather);
                return;
            default:
                appCompatImageView.setImageResource(R.drawable.ic_unknown_weather);
                return;
        }
    }
}
