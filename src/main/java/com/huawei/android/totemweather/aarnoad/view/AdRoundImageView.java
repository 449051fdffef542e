/*
 * Draws its image clipped to a rounded rectangle that fills the view, in place of ImageView's own
 * drawing. Each onDraw turns the current drawable into a bitmap and wraps it in a clamped
 * BitmapShader. The shader's matrix scales the bitmap up just enough to cover both dimensions, and
 * the rect set in onLayout is painted with the corner radius read at construction. The radius
 * defaults to a 16dp dimension and can be replaced through the roundNum styled attribute, which
 * names a dimension resource. With no drawable or bitmap, nothing is drawn.
 */
package com.huawei.android.totemweather.aarnoad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;

public class AdRoundImageView extends ImageView {
    private static final String TAG = "AdRoundImageView";

    /**
     * Anti-aliased paint reused on every draw; its shader is replaced each time onDraw runs.
     */
    private Paint mPaint;
    private float borderRadius;
    /**
     * Drawing bounds, set in onLayout to (0, 0, width, height); they stay empty until the first
     * layout, so an earlier draw paints nothing.
     */
    private RectF mRectF;
    /**
     * Scale for the shader, recomputed in getBitmapShader from the latest bitmap and view size.
     */
    private Matrix mMatrix;

    public AdRoundImageView(Context context) {
        this(context, null);
    }

    public AdRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRoundNum(context, attrs);
        mMatrix = new Matrix();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
    }

    /**
     * BitmapDrawable bitmaps are used directly. Any other drawable is rendered into a new
     * ARGB_8888 bitmap at its intrinsic size, with the view size used for a dimension reported as
     * zero or negative.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // createBitmap rejects a zero width or height, which happens when the drawable has no
        // intrinsic size and the view is not laid out yet; the null result makes onDraw skip the
        // frame.
        try {
            int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (IllegalArgumentException e) {
            HwLog.info(TAG, "drawableToBitmap is IllegalArgumentException " + HwLog.printException(e));
            return null;
        }
    }

    private BitmapShader getBitmapShader() {
        Drawable drawable = getDrawable();
        if (drawable == null || mMatrix == null) {
            HwLog.info(TAG, "getBitmapShader drawable is null or mMatrix is null");
            return null;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            HwLog.info(TAG, "getBitmapShader bitmap is null");
            return null;
        }
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        // The larger ratio makes the scaled bitmap cover the whole view, anchored at the top-left.
        // A 100x100 bitmap in a 300x200 view gets scale max(3, 2) = 3 and becomes 300x300, so its
        // lower 100 pixels fall outside the rect. A zero-sized bitmap keeps the previous matrix.
        if (bmpWidth != 0 && bmpHeight != 0) {
            float scale = Math.max(getWidth() * 1.0F / bmpWidth, getHeight() * 1.0F / bmpHeight);
            mMatrix.setScale(scale, scale);
        }
        // CLAMP repeats edge pixels wherever the scaled bitmap falls short of the rect.
        return new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    /**
     * The default radius is assigned first, so it stays in place when there are no attributes, the
     * attribute is absent or the styled array is null.
     */
    private void initRoundNum(Context context, AttributeSet attrs) {
        borderRadius = DensityUtil.getDimen(context, R.dimen.dimen_16dp);
        if (attrs == null || context == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundStyleable);
        int id = -1;
        if (typedArray != null) {
            // roundNum is read as a resource id rather than a dimension value, and -1 marks it as
            // unset.
            id = typedArray.getResourceId(R.styleable.RoundStyleable_roundNum, id);
            typedArray.recycle();
        }
        if (id != -1) {
            borderRadius = DensityUtil.getDimen(context, id);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) {
            HwLog.info(TAG, "onDraw canvas is null");
            return;
        }
        BitmapShader bitmapShader = getBitmapShader();
        if (bitmapShader == null) {
            HwLog.info(TAG, "onDraw bitmapShader is null");
            return;
        }
        // Applies the cover scale from getBitmapShader; without it the bitmap would be drawn at
        // its native size from the top-left.
        bitmapShader.setLocalMatrix(mMatrix);
        mPaint.setShader(bitmapShader);
        canvas.drawRoundRect(mRectF, borderRadius, borderRadius, mPaint);
    }

    /**
     * Keeps the drawing rect equal to the view's own size in local coordinates after every layout
     * pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = getWidth();
        mRectF.bottom = getHeight();
    }
}
