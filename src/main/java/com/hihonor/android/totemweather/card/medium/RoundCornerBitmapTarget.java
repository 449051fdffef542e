package com.hihonor.android.totemweather.card.medium;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.hihonor.android.totemweather.BitmapLoader;
import com.hihonor.android.totemweather.ImageResourceRunnable;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * Loads a remote image, crops it to a centred square of up to 320 x 320 with rounded corners, and hands the
 * result to the card view on the UI thread.
 */
final class RoundCornerBitmapTarget extends BitmapLoader {
    final MediumTyphoonCardWeatherHomeView cardView;

    final HwImageView imageView;

    /**
     * Default Construction Method
     *
     * @param cardView The current instance
     * @param imageView Corner bitmap view
     */
    RoundCornerBitmapTarget(MediumTyphoonCardWeatherHomeView cardView, HwImageView imageView) {
        this.cardView = cardView;
        this.imageView = imageView;
    }

    @Override
    public final void load() {
        HwImageView imageView = this.imageView;
        // Update the UI operation to the main thread
        if (imageView != null) {
            // load() can run off the main thread, so the view update is posted to the view's own
            // queue.
            imageView.post(new ImageResourceRunnable(imageView, 0));
        }
    }

    @Override
    protected final void apply(Bitmap resource) {
        MediumTyphoonCardWeatherHomeView cardHomeView = this.cardView;
        HwImageView imageView = this.imageView;
        // The crop side is limited to the source's smaller dimension so Bitmap.createBitmap stays
        // in bounds. For width 1080 the crop starts at x = (1080 - 320) / 2 = 380 and covers
        // columns 380 to 699.
        if (resource != null) {
            // Intercept part of the image, width at most 320
            int side = Math.min(320, Math.min(resource.getWidth(), resource.getHeight()));
            Bitmap rectBitmap = Bitmap.createBitmap(resource,
                    (resource.getWidth() - side) / 2, 0,
                    side, side);
            // Clip the square bitmap to rounded corners
            Bitmap result = Bitmap.createBitmap(rectBitmap.getWidth(), rectBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            RectF rect = new RectF(0.0F, 0.0F, rectBitmap.getWidth(), rectBitmap.getHeight());
            paint.setAntiAlias(true);
            float radius = 48;
            // The rounded rectangle is drawn first as an alpha mask. SRC_IN then keeps source
            // pixels only where the mask is opaque. Setting the xfermode before drawing the mask
            // would leave the square corners unclipped.
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(rectBitmap, 0.0F, 0.0F, paint);
            // The bitmap is stored before the applier is posted so that the applier can read it
            // back from the card view.
            MediumTyphoonCardWeatherHomeView.setTyphoonBitmap(cardHomeView, result);
        } else if (imageView != null) {
            imageView.post(new ImageResourceRunnable(imageView, 1));
        }

        // This also runs when the load failed, so a bitmap stored earlier is reapplied.
        if (imageView != null && MediumTyphoonCardWeatherHomeView.getTyphoonBitmap(cardHomeView)
                != null) {
            // Update the UI operation to the main thread
            imageView.post(new TyphoonBitmapApplier(this, imageView));
        }
    }
}
