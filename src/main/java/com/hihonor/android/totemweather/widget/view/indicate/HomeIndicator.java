/*
 * Draws the page indicator for the weather home screen: one dot per page along a horizontal or
 * vertical axis, with the location city's dot drawn as a tinted icon and the selected dot coloured
 * apart. configure, or a page selection reported by an attached ViewPager2, calls updateDots.
 * updateDots rebuilds the shared Dot list with sizes and positions and requests layout. onMeasure
 * then sizes the view from the last dot, and onDraw paints each dot. When there are more pages
 * than maxVisibleDots, the two dots at either end shrink depending on the current page, and
 * right-to-left layouts get the dot order reversed.
 */
package com.hihonor.android.totemweather.widget.view.indicate;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.Dot;
import com.hihonor.android.totemweather.InstanceProvider;
import kotlin.Lazy;
import com.hihonor.android.totemweather.LazyKt;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Orientation;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.Unit2;
import com.hihonor.android.totemweather.BuildersKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HomeIndicator extends View {
    public static final int DEFAULT_INDEX;
    private int dotCount;
    private final String tag;
    /**
     * Page index of the location city; -1 matches no dot, so no icon is drawn.
     */
    private int locationIndex;
    private final Paint dotPaint;
    /**
     * Above this many dots, edge dots shrink depending on the current page.
     */
    private final int maxVisibleDots;
    /**
     * Also the cross-axis extent of the view and the reference each smaller dot is centred
     * against.
     */
    private final float locationDotSize;
    private final float selectedDotSize;
    private final float unselectedDotSize;
    private final float smallDotSize;
    private final float minDotSize;
    private int locationIconResId;
    private Drawable locationIcon;
    private final int selectedColor;
    private final int unselectedColor;
    private final int orientation;
    private final float dotSpacing;
    /**
     * Lazily created list of Dot entries, cleared and refilled by updateDots and read by onMeasure
     * and onDraw.
     */
    private final Lazy dotsLazy;
    /**
     * Holds one callback instance, so attach and detach unregister exactly the object that was
     * registered.
     */
    private final Lazy pageCallbackLazy;

    static {
        DEFAULT_INDEX = 0;
    }

    public HomeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.tag = "HomeIndicator";
        this.locationIndex = -1;
        context.getColor(R.color.black_20_percent_color);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the small blur mask softens the dot edges further.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setMaskFilter(new BlurMaskFilter(1.0F, BlurMaskFilter.Blur.NORMAL));
        this.dotPaint = paint;
        // Attributes are read by index from StyleableAttrs.indicator; an absent attribute falls
        // back to the given default, and the dimension defaults are raw pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.indicator, defStyleAttr, 0);

        try {
            this.maxVisibleDots = typedArray.getInt(8, 5);
            this.locationDotSize = typedArray.getDimension(1, 10.0F);
            this.selectedDotSize = typedArray.getDimension(5, 6.0F);
            this.unselectedDotSize = typedArray.getDimension(10, 6.0F);
            this.smallDotSize = typedArray.getDimension(6, 5.0F);
            this.minDotSize = typedArray.getDimension(2, 3.0F);
            this.locationIconResId = typedArray.getResourceId(0, R.drawable.ic_location_indicate);
            // The icon is chosen once from location availability at construction; setLocationIcon
            // changes it later.
            int iconResId = AppUtils.isLocationAvailable(context)
                    ? this.locationIconResId : R.drawable.ic_widget_gps_location_fail;

            this.locationIcon = ResourcesCompat.getDrawable(this.getResources(), iconResId, context.getTheme());
            this.selectedColor = typedArray.getColor(4, Color.argb(0.3F, 1.0F, 1.0F, 1.0F));
            this.unselectedColor = typedArray.getColor(9, Color.argb(0.3F, 1.0F, 1.0F, 1.0F));
            this.orientation = typedArray.getInt(3, Orientation.HORIZONTAL.getValue());
            this.dotSpacing = typedArray.getDimension(7, 6.0F);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }

        Logger2.d(this.tag,
                "init   locationDotSize " + this.locationDotSize + "  selectedSize " + this.selectedDotSize +
                        "  unselectSize " + this.unselectedDotSize + "\n  smallDotSize " +
                        this.smallDotSize + "  minDotSize " + this.minDotSize + "  spacing " +
                        this.dotSpacing + "  locationIconResId " + this.locationIconResId +
                        "  locationIcon " + this.locationIcon + "  selectedColor " +
                        this.selectedColor + "  unselectColor " + this.unselectedColor);
        this.dotsLazy = LazyKt.lazy(new InstanceProvider(14));
        this.pageCallbackLazy = LazyKt.lazy(new IndicatorCallbackFactory(this, 0));
        LazyKt.lazy(new IndicatorCallbackFactory(this, 1));
    }

    /**
     * Static entry point used by the page callbacks built in IndicatorCallbackFactory to rebuild
     * the dots for the newly selected page.
     */
    public static final void onPageSelected(HomeIndicator indicator, int position) {
        indicator.updateDots(position);
    }

    private final List<Dot> getDots() {
        return (List) this.dotsLazy.getValue();
    }

    public final void attachViewPager(ViewPager2 viewPager) {
        Lazy callbackLazy = this.pageCallbackLazy;
        // Unregistering first keeps repeated attach calls from adding the same callback twice.
        viewPager.unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) callbackLazy.getValue());
        viewPager.registerOnPageChangeCallback((ViewPager2.OnPageChangeCallback) callbackLazy.getValue());
        viewPager.getCurrentItem();
    }

    public final void detachViewPager(ViewPager2 viewPager) {
        viewPager.unregisterOnPageChangeCallback((ViewPager2.OnPageChangeCallback) this.pageCallbackLazy.getValue());
    }

    /**
     * Only swaps the stored drawable: dots already built keep their old icon until updateDots runs
     * again, and no redraw is requested here.
     */
    public final void setLocationIcon(boolean isLocationAvailable) {
        Drawable locationGpsIcon = null;
        if (isLocationAvailable) {
            int locationIconResId = R.drawable.ic_location_indicate;
            locationGpsIcon = ResourcesCompat.getDrawable(this.getResources(), locationIconResId, this.getContext().getTheme());
        } else {
            int locationFailedResId = R.drawable.ic_widget_gps_location_fail;
            locationGpsIcon = ResourcesCompat.getDrawable(this.getResources(), locationFailedResId, this.getContext().getTheme());
        }
        this.locationIcon = locationGpsIcon;
    }

    /**
     * Stores the page count and location index, then rebuilds the dots for currentDot; a
     * currentDot outside 0..dotCount-1 leaves the indicator empty.
     */
    public final void configure(int dotCount, int locationIndex, int currentDot) {
        String message = "config  locationIndex " + locationIndex;

        Logger2.d(this.tag, message);
        this.locationIndex = locationIndex;
        this.dotCount = dotCount;
        this.updateDots(currentDot);
    }

    private final void updateDots(int currPage) {
        String message = "config  count " + this.dotCount + "  index " + currPage;
        Logger2.d(this.tag, message);
        this.getDots().clear();
        // For an out-of-range page or zero dots, the list stays empty and no layout is requested.
        if (currPage < this.dotCount && this.dotCount > 0 && currPage >= 0) {
            // enablePodContent shrinks the first two dots and isSplit the last two. With 8 dots, 5
            // visible and page 4, both hold: sizes run min, small, normal..., small, min. Page 0
            // shrinks only the tail and page 6 only the head. When dotCount is at or below
            // maxVisibleDots, neither applies.
            boolean enablePodContent = this.dotCount > this.maxVisibleDots && currPage >= 3;
            boolean isSplit = this.dotCount > this.maxVisibleDots && currPage < this.dotCount - 3;
            float sumX = 0.0F;

            for (int i = 0; i < this.dotCount; ++i) {
                boolean selected = i == currPage;
                int selectColor = selected ? this.selectedColor : this.unselectedColor;
                float size;
                Drawable icon = null;

                // Slots are tested as index 0, then 1, then the last two, so with three dots the
                // middle one follows the i == 1 rule. A shrunken edge slot shows no location icon,
                // even on the location page.
                if (i == 0) {
                    if (!enablePodContent) {
                        if (this.locationIndex == i) {
                            icon = this.locationIcon;
                            size = this.locationDotSize;
                        } else {
                            size = selected ? this.selectedDotSize : this.unselectedDotSize;
                        }
                    } else {
                        size = this.minDotSize;
                    }
                } else if (i == 1) {
                    if (enablePodContent) {
                        size = this.smallDotSize;
                    } else if (this.locationIndex == i) {
                        icon = this.locationIcon;
                        size = this.locationDotSize;
                    } else {
                        size = selected ? this.selectedDotSize : this.unselectedDotSize;
                    }
                } else if (i == this.dotCount - 2) {
                    if (!isSplit) {
                        if (this.locationIndex == i) {
                            icon = this.locationIcon;
                            size = this.locationDotSize;
                        } else {
                            size = selected ? this.selectedDotSize : this.unselectedDotSize;
                        }
                    } else {
                        size = this.smallDotSize;
                    }
                } else if (i == this.dotCount - 1) {
                    if (!isSplit) {
                        if (this.locationIndex == i) {
                            icon = this.locationIcon;
                            size = this.locationDotSize;
                        } else {
                            size = selected ? this.selectedDotSize : this.unselectedDotSize;
                        }
                    } else {
                        size = this.minDotSize;
                    }
                } else if (this.locationIndex == i) {
                    icon = this.locationIcon;
                    size = this.locationDotSize;
                } else {
                    size = selected ? this.selectedDotSize : this.unselectedDotSize;
                }

                // centre smaller dots across the location dot's size
                float offset = (this.locationDotSize - size) / 2;
                // With locationDotSize 10 and a 6-pixel dot the offset is 2, so the dot spans 2..8
                // within the 10-pixel band.
                float x;
                float y;
                if (this.orientation == Orientation.HORIZONTAL.getValue()) {
                    x = sumX;
                    y = offset;
                } else {
                    x = offset;
                    y = sumX;
                }
                // The list was just cleared, so adding at i appends in page order.
                this.getDots().add(i, new Dot(x, y, size, selectColor, icon, selected));

                message = "config  Dot: x " + x + "  y " + y + "  size " + size + "  isSelected " + selected + "  icon " + icon + "  ";
                Logger2.d(this.tag, message);
                // Positions advance by size plus spacing: three 6-pixel dots with spacing 6 sit at
                // 0, 12 and 24, leaving sumX at 36 with the trailing spacing included.
                sumX += size + this.dotSpacing;
                message = "config  sumX " + sumX;
                Logger2.d(this.tag, message);
            }
            float position = 0.0F;
            // In RTL the list is reversed and main-axis positions are recomputed from 0, so the
            // first page ends up at the far end; cross-axis offsets are kept.
            if (sumX > 0.0F && BuildersKt.isRtl()) {
                List<Dot> dots = this.getDots();
                Collections.reverse(dots);
                ArrayList<Unit2> results = new ArrayList<>(CollectionUtils.sizeOrDefault(dots));

                for (Dot dot : dots) {
                    if (this.orientation == Orientation.HORIZONTAL.getValue()) {
                        dot.setX(position);
                    } else {
                        dot.setY(position);
                    }

                    position += dot.getSize() + this.dotSpacing;
                    results.add(Unit2.INSTANCE);
                }
            }

            // New dot positions can change the view's size, so layout is requested for onMeasure
            // to recompute it.
            this.requestLayout();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // With no dots, nothing is drawn.
        if (!this.getDots().isEmpty()) {
            String message = "onDraw  dots:" + this.getDots().size();

            Logger2.b(this.tag, message);

            for (Dot dot : this.getDots()) {
                Paint paint = this.dotPaint;
                paint.setColor(dot.getColor());
                // Icon dots fill a square of the dot's size at (x, y), tinted with its selected or
                // unselected colour; plain dots are circles centred in the same square.
                if (dot.getIcon() != null) {
                    Drawable drawable = dot.getIcon();
                    int left = (int) dot.getX();
                    int top = (int) dot.getY();
                    int right = (int) (dot.getSize() + dot.getX());
                    drawable.setBounds(left, top, right, (int) (dot.getSize() + dot.getY()));
                    dot.getIcon().setTint(dot.getColor());
                    dot.getIcon().draw(canvas);
                } else {
                    float half = 2;
                    canvas.drawCircle(dot.getSize() / half + dot.getX(), dot.getSize() / half + dot.getY(),
                            dot.getSize() / half, paint);
                }

                message = "onDraw  dots: x " + dot.getX() + "  y " + dot.getY() + "  size " + dot.getSize();
                Logger2.b(this.tag, message);
            }

        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no dots, the default View measurement applies.
        if (this.getDots().isEmpty()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int dotsSize = this.getDots().size();
            // The last dot has the largest main-axis position, both before and after the RTL
            // recomputation, so its far edge gives the extent.
            Dot lastDot = this.getDots().get(dotsSize - 1);
            float totalWidth = 0.0F;
            float totalHeight = 0.0F;
            int orientation = this.orientation;
            if (orientation == Orientation.HORIZONTAL.getValue()) {
                totalWidth = lastDot.getX() + lastDot.getSize();
                totalHeight = this.locationDotSize;
            } else if (orientation == Orientation.VERTICAL.getValue()) {
                totalWidth = this.locationDotSize;
                totalHeight = lastDot.getY() + lastDot.getSize();
            }

            String message = "onMeasure  totalWidth:" + totalWidth + "   totalHeight " + totalHeight;

            Logger2.b(this.tag, message);
            // 10 pixels are added on both axes. For example, the three horizontal 6-pixel dots
            // above give width 24 + 6 + 10 = 40 and height 10 + 10 = 20 when locationDotSize is
            // 10.
            this.setMeasuredDimension((int) totalWidth + 10, (int) totalHeight + 10);
        }
    }
}
