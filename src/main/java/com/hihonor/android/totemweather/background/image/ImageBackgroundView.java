package com.hihonor.android.totemweather.background.image;

import android.content.Context;
import android.view.View;

/**
 * Full-size view that shows the static image background. It keeps the weather background index
 * whose image it shows, so the image controller can tell whether a new index needs a new image.
 */
public class ImageBackgroundView extends View {
    private int backgroundIndex;

    public ImageBackgroundView(Context context) {
        super(context);
    }

    public int getBackgroundIndex() {
        return backgroundIndex;
    }

    public void setBackgroundIndex(int index) {
        this.backgroundIndex = index;
    }
}
