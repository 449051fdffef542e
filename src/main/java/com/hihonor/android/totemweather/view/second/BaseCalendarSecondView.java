/*
 * Draws a grid of calendar day cells, three rows of 7 or 14 columns, with a time string, a weather
 * icon and an optional info line in each cell. It highlights the item whose time equals
 * selectedTime and turns taps into listener callbacks. Items fill cells in row-major order,
 * starting at firstDayOffset in row 0, which is derived from the first item's weekday.
 * onTouchEvent records the touch point and decides whether to keep tracking, and onClick maps that
 * point to an item. When touch exploration is on, drawCells stores each cell's bounds on its item
 * for the accessibility helper, which reads them through the static accessors.
 */
package com.hihonor.android.totemweather.view.second;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.AppRuntimeException;
import com.hihonor.android.totemweather.entity.secondview.SecondCalendarInfo;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.Preconditions;
import kotlin.jvm.functions.Function1;
import com.hihonor.android.totemweather.ClickHandler4;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Layout fields (cellWidth, cellHeight, columnCount, firstDayOffset) are shared by drawing, hit
 * testing in findItemIndex and onClick, so all three agree on which cell holds which item.
 */
public final class BaseCalendarSecondView extends View implements View.OnClickListener {
    private Paint timePaint = new Paint();

    private TextPaint infoPaint = new TextPaint();

    private Paint iconPaint = new Paint(1);

    /**
     * Integer column width, set lazily on first draw as getWidth() / columnCount and never
     * recomputed afterwards; onClick treats zero as "nothing can be hit yet".
     */
    private int cellWidth;

    private float cellHeight;

    private float iconSize;

    private float cellInsetH;

    private float cellInsetV;

    private int rowCount = 3;

    /**
     * Number of blank leading cells in row 0, refreshed on every draw; it is -1 when there are no
     * items.
     */
    private int firstDayOffset;

    /**
     * Becomes 14 when DeviceEnv.enabled is true at construction.
     */
    private int columnCount = 7;

    private ArrayList<SecondCalendarInfo> items = new ArrayList();

    /**
     * Compared with each item's getTime() for exact equality to choose the highlighted cell and
     * the white info text.
     */
    private long selectedTime;

    private boolean showLunar;

    private float timeTextSize = dpToPx(16.0F);

    private float infoTextSize = dpToPx(10.0F);

    private int infoColor = -1;

    private Path highlightPath = new Path();

    private Paint highlightPaint = new Paint();

    private int highlightColor = -1;

    private float cornerRadius = 20.0F;

    private Function1 listener;

    private TimeZone timeZone = TimeZone.getDefault();

    /**
     * Read once at construction; layout direction 1 is View.LAYOUT_DIRECTION_RTL.
     */
    private boolean rtl = (getResources().getConfiguration().getLayoutDirection() == 1);

    /**
     * When true, cells without lunar or info text show an em dash, and onTouchEvent skips its own
     * tracking.
     */
    private boolean showDash;

    /**
     * Stored already mirrored in RTL, so onClick can work in left-to-right column space.
     */
    private float downX;

    private float downY;

    /**
     * Cleared by a vertical drag or a touch on the blank leading cells; onClick ignores the tap
     * while it is false.
     */
    private boolean tracking = true;

    private CalendarAccessibilityHelper accessibilityHelper;

    private RecyclerView recyclerView;

    public BaseCalendarSecondView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Drops the attribute set when bit 2 of the mask is set
    public BaseCalendarSecondView(Context context, AttributeSet attrs, int defaultMask, int unused) {
        this(context, (defaultMask & 2) != 0 ? null : attrs, 0);
    }

    public BaseCalendarSecondView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (DeviceEnv.enabled)
            this.columnCount = 14;
        // Sizes are converted from dp once, here, using the current display density.
        this.cellHeight = dpToPx(94.0F);
        this.iconSize = dpToPx(24.0F);
        this.cellInsetH = dpToPx(3.0F);
        this.cellInsetV = dpToPx(4.0F);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.CALENDAR_SECOND_VIEW);
        this.highlightColor = typedArray.getColor(2, getContext().getColor(R.color.white_10_percent_color));
        typedArray.recycle();
        // Replaces the field's plain Paint with an anti-aliased TextPaint, flag 1 being
        // Paint.ANTI_ALIAS_FLAG.
        this.timePaint = new TextPaint(1);
        this.timePaint.setColor(getContext().getColor(R.color.white_85_percent_color));
        this.timePaint.setTextSize(this.timeTextSize);
        this.timePaint.setFakeBoldText(true);
        this.highlightPaint.setColor(this.highlightColor);
        this.highlightPaint.setStyle(Paint.Style.FILL);
        this.infoPaint = new TextPaint(1);
        this.infoPaint.setColor(this.infoColor);
        this.infoPaint.setTextSize(this.infoTextSize);
        setOnClickListener(this);
        // The helper exists only if touch exploration is on at construction; otherwise it stays
        // null, which dispatchHoverEvent checks.
        if (AppUtils.isTouchExplorationEnabled2(context)) {
            this.accessibilityHelper = new CalendarAccessibilityHelper(this, this);
            setFocusable(true);
            setFocusableInTouchMode(true);
            ViewCompat.setAccessibilityDelegate(this, this.accessibilityHelper);
        }
    }

    // Index of the item under the given point, or Integer.MIN_VALUE when there is none
    public static final int findItemIndex(BaseCalendarSecondView view, float x, float y) {
        int column = (int) (x / view.cellWidth);
        // Example: cellWidth 100, cellHeight 200, 7 columns, offset 3, point (250, 450) gives
        // column 2, row 2, and index 2*7+2-3 = 13.
        int index = (int) (y / view.cellHeight) * view.columnCount + column - view.firstDayOffset;
        return index >= 0 && index < view.items.size() ? index : Integer.MIN_VALUE;
    }

    public static final CalendarAccessibilityHelper getAccessibilityHelper(BaseCalendarSecondView view) {
        return view.accessibilityHelper;
    }

    /**
     * Returns the view's own list instance, so changes made through it are seen by the next draw.
     */
    public static final ArrayList<SecondCalendarInfo> getItems(BaseCalendarSecondView view) {
        return view.items;
    }

    public static final RecyclerView getRecyclerView(BaseCalendarSecondView view) {
        return view.recyclerView;
    }

    private final float dpToPx(float value) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP; for example 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(1, value, getResources().getDisplayMetrics());
    }

    /**
     * Walks the cells in the same order as drawCells, so the same item index lines up with the
     * same cell in both passes.
     */
    private final void drawLabels(Canvas canvas) {
        this.firstDayOffset = computeFirstDayOffset();
        if (this.cellWidth == 0)
            this.cellWidth = getWidth() / this.columnCount;
        int index = 0;
        int rows = this.rowCount;
        for (int row = 0; row < rows; row++) {
            int columns = this.columnCount;
            for (int column = 0; column < columns; column++) {
                // Blank leading cells are skipped without consuming an item index.
                if (row == 0 && column < this.firstDayOffset)
                    continue;
                float height = this.cellHeight;
                Paint.FontMetrics timeMetrics = this.timePaint.getFontMetrics();
                Preconditions.checkNotNullParam(timeMetrics, "getFontMetrics(...)");
                Paint.FontMetrics infoMetrics = this.infoPaint.getFontMetrics();
                Preconditions.checkNotNullParam(infoMetrics, "getFontMetrics(...)");
                // Vertically centres a block made of the time line, the info line and the icon
                // inside the row; subtracting the negative ascent moves from the top of that block
                // to the time baseline.
                float timeBaseline = height / 2.0F + height * row - (timeMetrics.descent - timeMetrics.ascent + infoMetrics.descent - infoMetrics.ascent + this.iconSize) / 2.0F - timeMetrics.ascent;
                // Drawing stops for the whole grid as soon as items run out.
                if (this.items.size() <= index)
                    return;
                // Unselected info text uses the 38 percent white colour, and the selected cell
                // uses -1, which is opaque white.
                this.infoColor = getContext().getColor(R.color.white_38_percent_color);
                if (this.selectedTime == ((SecondCalendarInfo)this.items.get(index)).getTime())
                    this.infoColor = -1;
                this.infoPaint.setColor(this.infoColor);
                Paint paint = this.timePaint;
                Preconditions.checkNotNull(this.items);
                float timeWidth = paint.measureText(this.items.get(index).getTimeString());
                int width = this.cellWidth;
                float timeX = (width - timeWidth) / 2.0F + width * column;
                // Mirrors the position from the right edge, because labels are drawn on an
                // unflipped canvas. Example: view 700, cellWidth 100, text 40, column 0 gives LTR
                // x 30 (30..70) and RTL x 630 (630..670).
                if (this.rtl) {
                    int viewWidth = getWidth();
                    width = this.cellWidth;
                    timeX = (viewWidth - width * column - (width - timeWidth) / 2.0F - this.timePaint.measureText(this.items.get(index).getTimeString()));
                }
                // The time text is raised by 6 dp above the computed baseline.
                canvas.drawText(this.items.get(index).getTimeString(), timeX, timeBaseline - dpToPx(6.0F), this.timePaint);
                // The info line is drawn only when the default locale language is "zh".
                if (Preconditions.equalsNullable(Locale.getDefault().getLanguage(), "zh")) {
                    String lunar;
                    // Sits one time-line height plus the icon height below the time baseline.
                    float infoBaseline = timeMetrics.descent - timeMetrics.ascent + timeBaseline + this.iconSize;
                    // Fallback text for when the chosen field is empty: an em dash or nothing.
                    if (this.showDash) {
                        lunar = "\u2014";
                    } else {
                        lunar = "";
                    }
                    // showLunar selects the lunar text; otherwise showInfo is used. An empty value
                    // keeps the fallback.
                    if (this.showLunar) {
                        if (!TextUtils.isEmpty(this.items.get(index).getLunar())) {
                            String str = this.items.get(index).getLunar();
                            Preconditions.checkNotNull(str);
                            lunar = str;
                        }
                    } else if (!TextUtils.isEmpty(this.items.get(index).getShowInfo())) {
                        String str = this.items.get(index).getShowInfo();
                        Preconditions.checkNotNull(str);
                        lunar = str;
                    }
                    // Cut with an ellipsis so the text fits the cell width minus both horizontal
                    // insets.
                    CharSequence text =
                            TextUtils.ellipsize(lunar, this.infoPaint, (this.cellWidth - this.cellInsetH * 2.0F),
                                    TextUtils.TruncateAt.END);
                    float infoWidth = this.infoPaint.measureText(text.toString());
                    int infoCellWidth = this.cellWidth;
                    float infoX = (infoCellWidth - infoWidth) / 2.0F + infoCellWidth * column;
                    // Mirrored about the view width the same way as the time text.
                    if (this.rtl)
                        infoX = getWidth() - infoX - this.infoPaint.measureText(text.toString());
                    canvas.drawText(text.toString(), infoX, infoBaseline, this.infoPaint);
                }
                // Advances only for occupied cells, keeping items in step with cell order.
                index++;
            }
        }
    }

    @Override
    protected final boolean dispatchHoverEvent(MotionEvent event) {
        if (AppUtils.isTouchExplorationEnabled2(getContext()) && this.accessibilityHelper != null) {
            CalendarAccessibilityHelper calendarAccessibilityHelper = this.accessibilityHelper;
            Preconditions.checkNotNull(calendarAccessibilityHelper);
            Preconditions.checkNotNull(event);
            if (calendarAccessibilityHelper.dispatchHoverEvent(event))
                return true;
        }
        return super.dispatchHoverEvent(event);
    }

    public final void setRecyclerView(RecyclerView view) {
        this.recyclerView = view;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        if (this.rtl) {
            drawLabels(canvas);
            canvas.save();
            canvas.scale(-1.0F, 1.0F, getWidth() / 2.0F, getHeight() / 2.0F);
            super.onDraw(canvas);
            drawCells(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
            drawCells(canvas);
            drawLabels(canvas);
        }
    }

    /**
     * Draws the highlight and weather icons in left-to-right coordinates and records the
     * accessibility bounds.
     */
    public final void drawCells(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        this.firstDayOffset = computeFirstDayOffset();
        if (this.cellWidth == 0)
            this.cellWidth = getWidth() / this.columnCount;
        // Reset on every pass so highlights from earlier draws don't build up; within one pass the
        // path is drawn each time a selected cell is found.
        this.highlightPath.reset();
        int index = 0;
        int rectIndex = 0;
        int rows = this.rowCount;
        for (int row = 0; row < rows; row++) {
            int columns = this.columnCount;
            for (int column = 0; column < columns; column++) {
                if (row == 0 && column < this.firstDayOffset)
                    continue;
                float rowPos = row;
                Preconditions.checkNotNullParam(this.timePaint.getFontMetrics(), "getFontMetrics(...)");
                Preconditions.checkNotNullParam(this.infoPaint.getFontMetrics(), "getFontMetrics(...)");
                if (this.items.size() <= index)
                    return;
                // Bounds are inset by cellInsetH and cellInsetV; for example cellWidth 100,
                // cellHeight 200, insets 6 and 8, column 2, row 1 give Rect(206, 208, 294, 392).
                if (AppUtils.isTouchExplorationEnabled2(getContext()) && this.items.size() > rectIndex) {
                    // Cell bounds used by the accessibility helper
                    this.items.get(rectIndex).setRect(new Rect(
                            (int) (this.cellWidth * column + this.cellInsetH),
                            (int) (this.cellHeight * rowPos + this.cellInsetV),
                            (int) (this.cellWidth * column + this.cellWidth - this.cellInsetH),
                            (int) (this.cellHeight * rowPos + this.cellHeight - this.cellInsetV)));
                    rectIndex++;
                }
                if (this.selectedTime == this.items.get(index).getTime()) {
                    float top = this.cellHeight * rowPos;
                    float left = this.cellWidth * column;
                    this.highlightPath.addRoundRect(left + this.cellInsetH, top + this.cellInsetV,
                            left + this.cellWidth - this.cellInsetH, top + this.cellHeight - this.cellInsetV,
                            this.cornerRadius, this.cornerRadius, Path.Direction.CW);
                    this.highlightPath.close();
                    this.highlightPaint.setColor(this.highlightColor);
                    canvas.drawPath(this.highlightPath, this.highlightPaint);
                }
                Preconditions.checkNotNull(this.items);
                Bitmap weatherBitmap = this.items.get(index).getWeatherBitmap();
                // Null or recycled bitmaps are skipped, leaving the cell without an icon.
                if (weatherBitmap != null && !weatherBitmap.isRecycled()) {
                    // Centred in the cell, then offset by half the horizontal inset; the draw call
                    // below shifts it a further 1 dp left.
                    float iconX = (this.cellWidth - this.iconSize + this.cellInsetH) / 2.0F + this.cellWidth * column;
                    float iconY = (this.cellHeight - this.iconSize + this.cellInsetH) / 2.0F + rowPos * this.cellHeight;
                    // A scaled, filtered copy of the icon is made on every draw at iconSize
                    // square.
                    Bitmap bitmap = Bitmap.createScaledBitmap(weatherBitmap, (int) this.iconSize, (int) this.iconSize, true);
                    if (this.rtl) {
                        Preconditions.checkNotNull(bitmap);
                        // Mirror the icon so it reads correctly once the canvas is flipped
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1.0F, 1.0F);
                        Bitmap mirrored = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), matrix, false);
                        Preconditions.checkNotNullParam(mirrored, "createBitmap(...)");
                        canvas.drawBitmap(mirrored, iconX - dpToPx(1.0F), iconY, this.iconPaint);
                    } else {
                        if (this.rtl) {
                            throw new AppRuntimeException();
                        }
                        canvas.drawBitmap(bitmap, iconX - dpToPx(1.0F), iconY, this.iconPaint);
                    }
                }
                index++;
            }
        }
    }

    public final boolean isShowLunar() {
        return this.showLunar;
    }

    public final Function1 getListener() {
        return this.listener;
    }

    // Column of the first item in a Monday-first week, or -1 when there are no items
    public final int computeFirstDayOffset() {
        int dayOfWeek;
        ArrayList<SecondCalendarInfo> arrayList = this.items;
        if (arrayList != null && arrayList.size() > 0) {
            ((SecondCalendarInfo)this.items.get(0)).getTime();
            Calendar calendar = Calendar.getInstance(this.timeZone);
            ArrayList<SecondCalendarInfo> list = this.items;
            Preconditions.checkNotNull(list);
            calendar.setTimeInMillis(((SecondCalendarInfo)list.get(0)).getTime());
            // Field 7 is Calendar.DAY_OF_WEEK, converted to a Monday-first column: Sunday (1)
            // gives 6, Monday (2) gives 0, Saturday (7) gives 5. timeZone decides which weekday
            // the instant falls on.
            dayOfWeek = calendar.get(7);
            if (dayOfWeek == 1) {
                dayOfWeek = 6;
            } else {
                dayOfWeek -= 2;
            }
            return dayOfWeek;
        }
        return -1;
    }

    public final void setItems(ArrayList<SecondCalendarInfo> items) {
        this.items = items;
    }

    public final void setShowDash(boolean showDash) {
        this.showDash = showDash;
    }

    public final void setShowLunar(boolean showLunar) {
        this.showLunar = showLunar;
    }

    public final void setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
    }

    @Override
    public final void onClick(View view) {
        if (!this.tracking)
            return;
        SecondCalendarInfo info;
        // No hit while the grid is still unsized, or when downX lies on or beyond either edge.
        if (this.cellWidth == 0 || (int)this.cellHeight == 0 || this.downX <= 0.0F || this.downX >= getWidth()) {
            info = null;
        } else {
            float column = this.downX / this.cellWidth;
            int columns = this.columnCount;
            // Clamps to the last column, because the strip left over by the integer cellWidth
            // would otherwise go past it.
            if (column >= columns)
                column = columns - 1;
            // Position of the touched cell counted from the grid's first cell
            float position = (int)this.downY / (int)this.cellHeight * columns + column;
            float offset = this.firstDayOffset;
            // Taps on blank leading cells become -1, so no item is chosen.
            if (position >= offset)
                position -= offset;
            else
                position = -1.0F;
            if (position >= 0.0F && position < this.items.size()) {
                info = this.items.get((int) position);
            } else {
                info = null;
            }
        }
        if (info == null)
            return;
        // Nothing happens when no listener has been set.
        Function1 callback = this.listener;
        if (callback != null) {
            callback.invoke(info);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces the height to exactly rowCount * cellHeight; 1073741824 is MeasureSpec.EXACTLY,
        // giving 3 × 94 dp.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int)(this.rowCount * this.cellHeight), 1073741824));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // With showDash set, the down position and tracking keep their previous values.
        if (this.showDash)
            return super.onTouchEvent(event);
        Preconditions.checkNotNull(event);
        float touchX = this.rtl ? getWidth() - event.getX() : event.getX();
        // A touch inside the blank leading area of row 0 disables tracking, so the resulting click
        // is ignored.
        if (0.0F < touchX && touchX < (this.cellWidth * this.firstDayOffset) && 0.0F < event.getY() && event.getY() < this.cellHeight) {
            this.tracking = false;
            return super.onTouchEvent(event);
        }
        // Multi-touch events are not consumed.
        if (event.getPointerCount() > 1)
            return false;
        float x = event.getX();
        if (this.rtl)
            x = getWidth() - event.getX();
        // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (event.getAction()) {
            case 0:
                this.downX = x;
                this.downY = event.getY();
                this.tracking = true;
                break;
            // The release point overwrites the down point, so the click that follows is resolved
            // at the point where the finger lifted.
            case 1:
                this.downX = x;
                this.downY = event.getY();
                break;
            case 2:
                if (this.tracking)
                    if (Math.abs((event.getY() - this.downY)) <= 50.0D) {
                        this.tracking = true;
                    } else {
                        this.tracking = false;
                    }
                break;
        }
        // The superclass detects the click and calls onClick through the listener registered in
        // the constructor.
        return super.onTouchEvent(event);
    }

    public final void setTimeZone(TimeZone timeZone) {
        // Takes effect on the next draw, when computeFirstDayOffset runs again.
        this.timeZone = timeZone;
    }

    public final void setListener(ClickHandler4 listener) {
        // onClick invokes the listener with the tapped SecondCalendarInfo.
        this.listener = listener;
    }
}
