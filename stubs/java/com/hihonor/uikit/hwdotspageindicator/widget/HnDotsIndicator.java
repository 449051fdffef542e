// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

/**
 * The UI kit dots indicator: a row of dots, the current page highlighted.
 */
public class HnDotsIndicator extends View implements ViewPager.OnPageChangeListener {
    /** The page whose dot is highlighted. */
    protected int mCurrentPage;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;
    private int pageCount;
    private boolean supportCycle;
    private int selectedColor = 0xFF256FFF;
    private int unselectedColor = 0x33000000;

    public HnDotsIndicator(Context context) {
        super(context);
        dotRadius = 3.0f * getResources().getDisplayMetrics().density;
        dotGap = 3.0f * dotRadius;
    }

    public HnDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotRadius = 3.0f * getResources().getDisplayMetrics().density;
        dotGap = 3.0f * dotRadius;
    }

    public HnDotsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotRadius = 3.0f * getResources().getDisplayMetrics().density;
        dotGap = 3.0f * dotRadius;
    }

    /** Whether the pages wrap around, so the last page is followed by the first. */
    public void setSupportCycle(boolean cycle) {
        this.supportCycle = cycle;
    }

    public void setPageCount(int count) {
        this.pageCount = Math.max(0, count);
        if (mCurrentPage >= pageCount) {
            mCurrentPage = Math.max(0, pageCount - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setSelectedPage(int page) {
        if (pageCount > 0) {
            mCurrentPage = supportCycle ? ((page % pageCount) + pageCount) % pageCount
                    : Math.max(0, Math.min(pageCount - 1, page));
        }
        invalidate();
    }

    /** Sets the indicator up from its attributes; the stand-in keeps its default dot colours. */
    protected void initData(Context context, AttributeSet attrs, int defStyleAttr) {
        setPageCount(pageCount);
    }

    /** Moves the highlight to the current page; the stand-in redraws the dots at once. */
    protected void startDotsAnimation() {
        setCurrentPageImmediate();
    }

    /** Shows the current page at once, with no animation. */
    protected void setCurrentPageImmediate() {
        invalidate();
    }

    public void setDotColor(int selected, int unselected) {
        this.selectedColor = selected;
        this.unselectedColor = unselected;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setSelectedPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * dotGap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount <= 0) {
            return;
        }
        float total = pageCount * 2 * dotRadius + (pageCount - 1) * dotGap;
        float x = (getWidth() - total) / 2.0f + dotRadius;
        float y = getHeight() / 2.0f;
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        for (int i = 0; i < pageCount; i++) {
            int page = rtl ? pageCount - 1 - i : i;
            paint.setColor(page == mCurrentPage ? selectedColor : unselectedColor);
            canvas.drawCircle(x, y, dotRadius, paint);
            x += 2 * dotRadius + dotGap;
        }
    }
}
