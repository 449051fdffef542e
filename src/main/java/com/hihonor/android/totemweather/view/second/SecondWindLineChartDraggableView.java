/*
 * Combines a scrollable line chart with a top summary bar and a draggable detail box that follows
 * the chart selection. Data enters through updateForIndex. It fills the top bar from the point at
 * the rounded selection and hands a LineChartSecondInfo to the chart. If the list is too short, it
 * falls back to resetChart instead. When the chart calls back through ZoomListener, zoomIn and
 * zoomOut hide the top bar, show the draggable box, place it with positionDraggable and report the
 * first showing once. The static helpers take the view as their first argument and read its fields
 * directly, so onFinishInflate must have bound the child views before any of them run.
 */
package com.hihonor.android.totemweather.view.second;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ChartListener;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.DragPostTask;
import com.hihonor.android.totemweather.DraggableCallback;
import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.FloatValue;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.ZoomListener;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 风速小组件中线性图表加拖拽图标的组合视图。
 */
public final class SecondWindLineChartDraggableView extends RelativeLayout implements ZoomListener {

    /**
     * Card type passed to the exposure report; it starts as an empty string and setCardType
     * rejects null.
     */
    private String cardType;
    /**
     * Hour offset added to the dragged position before updateDraggableInfo turns it into a clock
     * time.
     */
    private int xOffset;
    private String cardSource;
    /**
     * May be null until setCardId runs; reportDraggableShow replaces null with an empty string
     * before reporting.
     */
    private String cardId;

    /**
     * Set on the first report, so reportDraggableShow reports at most once per view instance
     * however often the box is shown.
     */
    private boolean reported;
    /**
     * When true, scrollDraggable mirrors the top bar position and clampTopView may realign it.
     */
    private boolean isRtl;

    private RelativeLayout topLayout;
    private RelativeLayout draggableLayout;
    private HwTextView infoText;
    private HwTextView infoTipText;
    private HwTextView infoRightTipText;
    private HwTextView noDataTipText;
    private HwTextView draggableInfoText;
    private HwTextView rightTipText;
    private HwTextView draggableTempText;
    private HwTextView draggableTipText;
    private HwTextView draggableRightText;
    private HwImageView leftIcon;
    private HwImageView draggableIcon;
    private LineChartSecondView lineChartView;
    private LineChartSecondInfo lineChartInfo;
    private LinearLayout draggableIconLayout;
    private HwImageView draggableSmallIcon;
    private HwTextView draggableSmallInfoText;
    /**
     * Copied into the chart info as its Y length by both updateForIndex and resetChart, so
     * setYLength must run before them to take effect.
     */
    private int yLength;
    /**
     * 构造函数。
     * @param context 上下文
     * @param attrs 属性集合
     */
    public SecondWindLineChartDraggableView(Context context, AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    /**
     * 构造函数。
     * @param context 上下文
     * @param attrs 属性集合
     * @param defStyleAttr 默认样式属性
     */
    public SecondWindLineChartDraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cardType = "";
        cardSource = "";
        // Layout direction is captured once here; a later change of direction is not seen by this
        // instance.
        isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 读取拖拽框宽度，拖拽框为空时抛出异常。
     */
    public static void measureDraggable(SecondWindLineChartDraggableView view) {
        // Only checks that the draggable layout is bound and reads its width; nothing is stored or
        // returned.
        View windir = view.draggableLayout;
        Preconditions.checkNotNull(windir);
        windir.getWidth();
    }

    /**
     * 拖拽框隐藏时更新其位置。
     * @param dx 拖拽位置
     */
    public static void moveDraggableIfHidden(SecondWindLineChartDraggableView view, float dx) {
        View windir = view.draggableLayout;
        // Repositions only while the box is GONE; a null layout or a visible box leaves the
        // position untouched.
        boolean isCond = windir != null && windir.getVisibility() == GONE;
        if (!isCond) {
            return;
        }
        view.positionDraggable(dx);
    }

    /**
     * 按折线图位置同步移动顶部视图。
     * @param dx 偏移量
     */
    public static void scrollDraggable(SecondWindLineChartDraggableView view, float dx) {
        FloatValue chartScrollX = new FloatValue();
        View viewTemp = view.lineChartView;
        // The chart's left edge in the parent is the base, and dx is added to it; e.g. chart x 40
        // and dx 15 give 55.
        Float chartY = viewTemp == null ? null : viewTemp.getX();
        Preconditions.checkNotNull(chartY);
        float chartScroll = chartY;
        float tx = chartScroll + dx;
        chartScrollX.value = tx;
        // In RTL the top bar gets the negated value, -55 in the example, while chartScrollX keeps
        // the unsigned 55.
        if (view.isRtl) {
            View textView = view.topLayout;
            if (textView != null) {
                textView.setX(-tx);
            }
        } else {
            View textView = view.topLayout;
            if (textView != null) {
                textView.setX(tx);
            }
        }
        View chartView = view.lineChartView;
        if (chartView != null) {
            // The follow-up task is posted on the chart view, so it runs from the message queue
            // after this call returns, carrying chartScrollX and dx.
            chartView.post(new DragPostTask(view, chartScrollX, dx, 1));
        }
    }

    /**
     * RTL 布局下顶部视图位置与预期不符时，按折线图右边缘重新对齐。
     * @param chartScrollX 顶部视图的预期位置
     * @param dx 偏移量
     */
    public static void clampTopView(SecondWindLineChartDraggableView view, FloatValue chartScrollX, float dx) {
        View textView = view.topLayout;
        // Acts only in RTL and only when the top bar's current x differs from the expected
        // chartScrollX value; otherwise nothing changes.
        if (!Preconditions.isFloatEqual(textView == null ? null : textView.getX(), chartScrollX.value)
                && view.isRtl) {
            Float viewTemp = view.lineChartView != null ? view.lineChartView.getX() : null;
            Preconditions.checkNotNull(viewTemp);
            float chartXleft = viewTemp;
            Integer chartWidth = view.lineChartView != null ? Integer.valueOf(view.lineChartView.getWidth()) : null;
            Preconditions.checkNotNull(chartWidth);
            float chartXRight = chartXleft + chartWidth;
            Integer topWidth = view.topLayout != null ? Integer.valueOf(view.topLayout.getWidth()) : null;
            Preconditions.checkNotNull(topWidth);
            // Aligns the top bar's right edge with the chart's right edge, shifted left by dx;
            // e.g. chart x 0, chart width 600, bar width 200 and dx 50 give 350.
            float limitX = chartXRight - topWidth - dx;
            // The corrected value is written back into chartScrollX, so the holder of that object
            // sees the position actually used.
            chartScrollX.value = limitX;
            View textView2 = view.topLayout;
            if (textView2 != null) {
                textView2.setX(limitX);
            }
        }
    }

    /**
     * 更新拖拽提示框的指定信息。
     * @param curveData 主要展示数据
     * @param yValue 拖拽位置对应的小时值
     */
    public static void updateDraggableInfo(SecondWindLineChartDraggableView view, CurveData curveData, 
        Float yValue) {
        TextView textView = view.draggableTempText;
        // The main value is written whenever the temperature text view exists; curveData goes
        // through checkNotNull before it is read.
        if (textView != null) {
            Preconditions.checkNotNull(curveData);
            textView.setText(curveData.getItemShowMain());
        }
        // There are two icon modes. A non-empty small caption shows the compact icon row with the
        // bitmap and caption and hides the large icon. Otherwise a bitmap alone shows the large
        // icon and hides the row. With neither, both keep their previous state.
        if (!TextUtils.isEmpty(curveData == null ? null : curveData.getItemDraggableSmall())) {
            if (view.draggableIcon != null) {
                HwImageView imageView = view.draggableIcon;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }
            if (view.draggableIconLayout != null) {
                LinearLayout linearLayout = view.draggableIconLayout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
            }
            if (view.draggableSmallIcon != null) {
                HwImageView view2 = view.draggableSmallIcon;
                if (view2 != null) {
                    Integer showBitmap = curveData == null ? null : curveData.getShowBitmap();
                    Preconditions.checkNotNull(showBitmap);
                    view2.setImageResource(showBitmap);
                }
            }
            if (view.draggableSmallInfoText != null) {
                HwTextView view3 = view.draggableSmallInfoText;
                if (view3 != null) {
                    Preconditions.checkNotNull(curveData);
                    view3.setText(curveData.getItemDraggableSmall());
                }
            }
        } else if ((curveData == null ? null : curveData.getShowBitmap()) != null) {
            if (view.draggableIcon != null) {
                HwImageView imageView = view.draggableIcon;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            if (view.draggableIconLayout != null) {
                LinearLayout linearLayout = view.draggableIconLayout;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
            }
            if (view.draggableIcon != null) {
                HwImageView imageView = view.draggableIcon;
                if (imageView != null) {
                    Integer showBitmap = curveData == null ? null : curveData.getShowBitmap();
                    Preconditions.checkNotNull(showBitmap);
                    imageView.setImageResource(showBitmap);
                }
            }
        }
        // The tip and right texts change only when the data carries a value, so a null value
        // leaves the previous text on screen.
        if ((curveData == null ? null : curveData.getDraggableShowInfo()) != null && view.draggableTipText != null) {
            TextView textView2 = view.draggableTipText;
            if (textView2 != null) {
                textView2.setText(curveData == null ? null : curveData.getDraggableShowInfo());
            }
        }
        if ((curveData == null ? null : curveData.getItemDraggableShowRight()) != null && view.draggableRightText != null) {
            TextView textView3 = view.draggableRightText;
            if (textView3 != null) {
                textView3.setText(curveData == null ? null : curveData.getItemDraggableShowRight());
            }
        }
        String draggableInfoTime = "";
        // The time line is rebuilt only when a position is given; with null yValue the old time
        // text stays.
        if (yValue != null) {
            // Converts fractional hours to a clock time. For example, yValue 12.5 with xOffset 1
            // gives 13.5; the remainder by 13 is 0.5, and 60 * 50 / 100 = 30 minutes.
            float keepDataY = yValue + view.xOffset;
            float minuteValue;
            if (keepDataY >= 1) {
                minuteValue = (60 * (float) (keepDataY % (int) keepDataY * 100)) / 100;
            } else {
                // Below one hour the whole value is the fraction, so 0.25 gives 60 * 25 / 100 = 15
                // minutes.
                minuteValue = (60 * (float) (keepDataY * 100)) / 100;
            }
            String tomorrowDate = "";
            // Minutes are already taken from the unwrapped value. For example, 25.25 yields 15
            // minutes, then the tomorrow label and hour 25.25 % 24, truncated to 1.
            if (keepDataY > 24) {
                tomorrowDate = view.getContext().getResources().getString(R.string.tomorrow_date);
                keepDataY = keepDataY % 24;
            }
            // Both branches set the same calendar, today's date at the computed hour and minute
            // with zero seconds, and format it through the same DateUtils2 calls.
            if (DateFormat.is24HourFormat(view.getContext())) {
                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.set(Calendar.HOUR_OF_DAY, (int) keepDataY);
                timeCalendar.set(Calendar.MINUTE, (int) minuteValue);
                timeCalendar.set(Calendar.SECOND, 0);
                timeCalendar.set(Calendar.MILLISECOND, 0);
                Context context = view.getContext();
                draggableInfoTime = DateUtils2.formatPairMessage(tomorrowDate, 
                    DateUtils2.formatDateTimeText(timeCalendar.getTimeInMillis(), 
                        context, timeCalendar.getTimeZone()), Locale.getDefault());
            } else {
                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.set(Calendar.HOUR_OF_DAY, (int) keepDataY);
                timeCalendar.set(Calendar.MINUTE, (int) minuteValue);
                timeCalendar.set(Calendar.SECOND, 0);
                timeCalendar.set(Calendar.MILLISECOND, 0);
                Context context = view.getContext();
                draggableInfoTime = DateUtils2.formatPairMessage(tomorrowDate, 
                    DateUtils2.formatDateTimeText(timeCalendar.getTimeInMillis(), 
                        context, timeCalendar.getTimeZone()), Locale.getDefault());
            }
            if (view.draggableInfoText != null) {
                TextView textView1 = view.draggableInfoText;
                if (textView1 != null) {
                    textView1.setText(draggableInfoTime);
                }
            }
        }
        // Sent on every call, even when no time text was set.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    /**
     * 首次显示拖拽框时上报一次。
     */
    private void reportDraggableShow() {
        // Normalises a missing card id so the report never receives null.
        if (cardId == null) {
            cardId = "";
        }
        if (!reported) {
            reported = true;
            int i = ExposureManager.ZERO;
            IndexBeanFactory.getExposureManager();
            String str = this.cardType;
            String str2 = this.cardId;
            String str3 = this.cardSource;
            // Reported through the static call with the card type, id and source as currently set
            // on this view.
            ExposureManager.reportTabClick(str, str2, str3);
        }
    }

    /**
     * Nothing to restore here; the top bar and box keep their current visibility.
     */
    @Override
    public void reset() {
    }

    /**
     * 显示拖拽框并更新其位置。
     * @param dx 拖拽位置
     */
    @Override
    public void zoomIn(float dx) {
        // Unless the top bar is already GONE, it is swapped out for the draggable box and the
        // showing is reported. A null top bar also takes this path on every call, and the reported
        // flag keeps the report single.
        View view = this.topLayout;
        boolean condition = view != null && view.getVisibility() == View.GONE;
        if (!condition) {
            View view2 = this.topLayout;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            View view3 = this.draggableLayout;
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
            reportDraggableShow();
        }
        // Without a chart there is no frame to position against, so the box may be shown but is
        // not moved.
        if (this.lineChartView == null) {
            return;
        }
        positionDraggable(dx);
        // Repeats the visibility check after positioning; once the first block has hidden the top
        // bar, this block does nothing.
        View view6 = this.topLayout;
        boolean hidden = view6 != null && view6.getVisibility() == View.GONE;
        if (!hidden) {
            View view4 = this.topLayout;
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
            View view5 = this.draggableLayout;
            if (view5 != null) {
                view5.setVisibility(View.VISIBLE);
            }
            reportDraggableShow();
        }
    }

    /**
     * 更新拖拽框位置并显示拖拽框。
     * @param dx 拖拽位置
     */
    @Override
    public void zoomOut(float dx) {
        View windir = this.draggableLayout;
        // The draggable layout goes through checkNotNull before the null checks below run.
        Preconditions.checkNotNull(windir);
        windir.getWidth();
        // positionDraggable needs both the box and the chart.
        if (this.draggableLayout == null || this.lineChartView == null) {
            return;
        }
        // The box is positioned first and only then made visible.
        positionDraggable(dx);
        View view2 = this.topLayout;
        boolean isCond = view2 != null && view2.getVisibility() == View.GONE;
        if (!isCond) {
            View view3 = this.topLayout;
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
            View view4 = this.draggableLayout;
            if (view4 != null) {
                view4.setVisibility(View.VISIBLE);
            }
            reportDraggableShow();
        }
    }

    /**
     * 基于索引更新图表数据。
     * @param lineChartSecondInfo 折线图数据
     * @param yValue 当前选中位置
     */
    public void updateForIndex(LineChartSecondInfo lineChartSecondInfo, float yValue) {
        // Data lookups use the rounded index, while the range check uses the truncated one. For
        // example, yValue 3.6 gives index 4 and requires more than 4 points, so for non-negative
        // positions the rounded index always fits.
        long selectIndex  = Math.round((double) yValue);
        int keepDataY = (int) yValue;
        // A null list or too few points switches to the empty default chart instead of indexing.
        if (lineChartSecondInfo.getCurveDataList() == null
                || lineChartSecondInfo.getCurveDataList().size() <= (keepDataY + 1)) {
            Logger2.e("MagicUtil", "selectIndex is error");
            resetChart();
            return;
        }
        // The field briefly holds an empty info, with a redraw request, before it takes the
        // caller's object. From then on it is the caller's own instance, so the setters below
        // change that object too.
        this.lineChartInfo = new LineChartSecondInfo();
        invalidate();
        this.lineChartInfo = lineChartSecondInfo;
        invalidate();
        ArrayList<String> arrayList = new ArrayList<>();
        Preconditions.checkNotNull(lineChartSecondInfo.getCurveDataList());
        int curveListSize = lineChartSecondInfo.getCurveDataList().size();
        // Builds one hour label per point, wrapping every 24. For example, 26 points give hours 0
        // to 23, then the tomorrow label with hour 0, then hour 1.
        for (int index = 0; index < curveListSize; index++) {
            int curveIndex = (index % 24);
            String str2 = "";
            if (index == 24) {
                str2 = getContext().getResources().getString(R.string.tomorrow_date);
                str2 = DateUtils2.formatLabeledHour(this.getContext(), curveIndex, str2);
            } else {
                str2 = DateUtils2.formatHourTime(this.getContext(), curveIndex);
            }
            arrayList.add(str2);
        }
        // These generated labels are used only when the caller supplied no bottom labels of its
        // own.
        if (lineChartSecondInfo.getXBottomData() == null) {
            LineChartSecondInfo chartInfo = this.lineChartInfo;
            Preconditions.checkNotNull(chartInfo);
            chartInfo.setXBottomData(arrayList);
        }
        LineChartSecondInfo lineChartSecondInfo2 = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo2);
        lineChartSecondInfo2.setYLength(yLength - 0);
        // Top bar texts and icon come from the point at the rounded index. Each one is updated
        // only when its view exists, and the icon and tips only when the data has a value.
        if (this.infoText != null) {
            LineChartSecondInfo lineChartSecondInfo3 = this.lineChartInfo;
            Preconditions.checkNotNull(lineChartSecondInfo3);
            ArrayList<CurveData> curveDataList = lineChartSecondInfo3.getCurveDataList();
            Preconditions.checkNotNull(curveDataList);
            HwTextView hwTextView = this.infoText;
            if (hwTextView != null) {
                hwTextView.setText(curveDataList.get((int) selectIndex).getItemShowMain());
            }
        }
        LineChartSecondInfo lineChartSecondInfo4 = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo4);
        ArrayList<CurveData> curveDataList = lineChartSecondInfo4.getCurveDataList();
        Preconditions.checkNotNull(curveDataList);
        if (curveDataList.get((int) selectIndex).getShowBitmap() != null) {
            HwImageView hwImageView = this.leftIcon;
            if (hwImageView != null) {
                hwImageView.setVisibility(View.VISIBLE);
            }
            if (this.leftIcon != null) {
                LineChartSecondInfo lineChartSecondInfo5 = this.lineChartInfo;
                Preconditions.checkNotNull(lineChartSecondInfo5);
                ArrayList<CurveData> curveDataList2 = lineChartSecondInfo5.getCurveDataList();
                Preconditions.checkNotNull(curveDataList2);
                HwImageView hwImageView2 = this.leftIcon;
                LineChartSecondInfo lineChartSecondInfo6 = this.lineChartInfo;
                Preconditions.checkNotNull(lineChartSecondInfo6);
                ArrayList<CurveData> curveDataList3 = lineChartSecondInfo6.getCurveDataList();
                Preconditions.checkNotNull(curveDataList3);
                Preconditions.checkNotNull(curveDataList3.get((int) selectIndex).getShowBitmap());
                hwImageView2.setImageResource(curveDataList2.get((int) selectIndex).getShowBitmap());
            }
        }
        LineChartSecondInfo lineChartSecondInfo7 = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo7);
        ArrayList<CurveData> curveDataList2 = lineChartSecondInfo7.getCurveDataList();
        Preconditions.checkNotNull(curveDataList2);
        // The same show-info text goes to both the info tip and the right tip.
        if (curveDataList2.get((int) selectIndex).getShowInfo() != null) {
            HwTextView hwTextView1 = this.infoTipText;
            if (hwTextView1 != null) {
                LineChartSecondInfo lineChartSecondInfo8 = this.lineChartInfo;
                Preconditions.checkNotNull(lineChartSecondInfo8);
                ArrayList<CurveData> curveDataList3 = lineChartSecondInfo8.getCurveDataList();
                Preconditions.checkNotNull(curveDataList3);
                hwTextView1.setText(curveDataList3.get((int) selectIndex).getShowInfo());
            }
            HwTextView hwTextView2 = this.rightTipText;
            if (hwTextView2 != null) {
                LineChartSecondInfo lineChartSecondInfo9 = this.lineChartInfo;
                Preconditions.checkNotNull(lineChartSecondInfo9);
                ArrayList<CurveData> curveDataList4 = lineChartSecondInfo9.getCurveDataList();
                Preconditions.checkNotNull(curveDataList4);
                hwTextView2.setText(curveDataList4.get((int) selectIndex).getShowInfo());
            }
        }
        LineChartSecondInfo lineChartSecondInfo10 = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo10);
        ArrayList<CurveData> curveDataList5 = lineChartSecondInfo10.getCurveDataList();
        Preconditions.checkNotNull(curveDataList5);
        if (curveDataList5.get((int) selectIndex).getItemShowMainRight() != null
                && this.infoRightTipText != null) {
            LineChartSecondInfo lineChartSecondInfo11 = this.lineChartInfo;
            Preconditions.checkNotNull(lineChartSecondInfo11);
            ArrayList<CurveData> curveDataList6 = lineChartSecondInfo11.getCurveDataList();
            Preconditions.checkNotNull(curveDataList6);
            HwTextView hwTextView3 = this.infoRightTipText;
            if (hwTextView3 != null) {
                hwTextView3.setText(curveDataList6.get((int) selectIndex).getItemShowMainRight());
            }
        }
        LineChartSecondView lineChartSecondView = this.lineChartView;
        if (lineChartSecondView != null) {
            // The chart gets the raw fractional position, not the rounded index.
            lineChartSecondView.setSelectedPosition(yValue);
        }
        LineChartSecondView lineChartSecondView2 = this.lineChartView;
        if (lineChartSecondView2 != null) {
            // The Y axis always starts at zero.
            lineChartSecondView2.setYMin(0);
        }
        LineChartSecondInfo lineChartSecondInfo12 = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo12);
        LineChartSecondInfo lineChartSecondInfo13 = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo13);
        ArrayList<CurveData> curveDataList7 = lineChartSecondInfo13.getCurveDataList();
        Preconditions.checkNotNull(curveDataList7);
        // X length is one less than the point count; e.g. 25 points span 24 steps.
        lineChartSecondInfo12.setXLength(curveDataList7.size() - 1);
        LineChartSecondView lineChartSecondView3 = this.lineChartView;
        if (lineChartSecondView3 != null) {
            LineChartSecondInfo lineChartSecondInfo14 = this.lineChartInfo;
            Preconditions.checkNotNull(lineChartSecondInfo14);
            lineChartSecondView3.setGradientColors(lineChartSecondInfo14.getBgColorArray());
        }
        // The chart's default division count. Reading the chart's value back would double it again
        // on every call.
        int xDivisionCount = 5;
        // When DeviceEnv.enabled is set, the chart gets 10 divisions; otherwise its own setting is
        // left alone.
        if (DeviceEnv.enabled && this.lineChartView != null) {
            LineChartSecondView lineChartSecondView5 = this.lineChartView;
            if (lineChartSecondView5 != null) {
                lineChartSecondView5.setXDivisions(xDivisionCount * 2);
            }
        }
        if (this.lineChartView != null) {
            LineChartSecondView lineChartSecondView6 = this.lineChartView;
            if (lineChartSecondView6 != null) {
                // Fresh listener objects are registered on every call, built with codes 0, 1 and 2
                // and this view.
                lineChartSecondView6.setLabelWidthListener(new DraggableCallback(this, 0));
            }
        }
        if (this.lineChartView != null) {
            LineChartSecondView lineChartSecondView7 = this.lineChartView;
            if (lineChartSecondView7 != null) {
                lineChartSecondView7.setXOffsetListener(new DraggableCallback(this, 1));
            }
        }
        if (this.lineChartView != null) {
            LineChartSecondView lineChartSecondView8 = this.lineChartView;
            if (lineChartSecondView8 != null) {
                lineChartSecondView8.setSelectListener(new ChartListener(this, 2));
            }
        }
        // Without a chart the info is prepared but never handed over.
        LineChartSecondView lineChartSecondView9 = this.lineChartView;
        if (lineChartSecondView9 == null) {
            return;
        }
        LineChartSecondInfo lineChartSecondInfo15 = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo15);
        // The chart info is handed over last, after colours, divisions and listeners are in place.
        lineChartSecondView9.setChartInfo(lineChartSecondInfo15);
    }

    /**
     * 重置为无数据的默认折线图。
     */
    public void resetChart() {
        // Builds a placeholder chart with hour labels from 0: 12 of them when DeviceEnv.enabled is
        // set, otherwise 6.
        this.lineChartInfo = new LineChartSecondInfo();
        invalidate();
        boolean enable = DeviceEnv.enabled;
        int chartItemCount = enable ? 12 : 6;
        ArrayList<String> arrayList = new ArrayList<>();
        for (int curveIndex = 0; curveIndex < chartItemCount; ++curveIndex) {
            arrayList.add(DateUtils2.formatHourTime(getContext(), curveIndex));
        }
        LineChartSecondInfo lineChartSecondInfo = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo);
        lineChartSecondInfo.setXBottomData(arrayList);
        LineChartSecondInfo lineChartSecondInfo2 = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo2);
        // The Y length comes from the same yLength field as in updateForIndex.
        lineChartSecondInfo2.setYLength(yLength - 0);
        LineChartSecondInfo lineChartSecondInfo3 = this.lineChartInfo;
        Preconditions.checkNotNull(lineChartSecondInfo3);
        // Here the X length equals the label count, e.g. 6, not the count minus one as in
        // updateForIndex.
        lineChartSecondInfo3.setXLength(chartItemCount);
        LineChartSecondView lineChartSecondView = this.lineChartView;
        if (lineChartSecondView != null) {
            lineChartSecondView.setYMin(0);
        }
        LineChartSecondView lineChartSecondView2 = this.lineChartView;
        if (lineChartSecondView2 != null) {
            LineChartSecondInfo lineChartSecondInfo4 = this.lineChartInfo;
            Preconditions.checkNotNull(lineChartSecondInfo4);
            lineChartSecondView2.setGradientColors(lineChartSecondInfo4.getBgColorArray());
        }
        LineChartSecondView lineChartSecondView3 = this.lineChartView;
        if (lineChartSecondView3 != null) {
            LineChartSecondInfo lineChartSecondInfo5 = this.lineChartInfo;
            Preconditions.checkNotNull(lineChartSecondInfo5);
            lineChartSecondView3.setChartInfo(lineChartSecondInfo5);
        }
        if (this.noDataTipText != null) {
            HwTextView hwTextView = this.noDataTipText;
            if (hwTextView != null) {
                // The no-data tip copies this view's own visibility, so it shows whenever the card
                // itself is visible.
                hwTextView.setVisibility(getVisibility());
            }
        }
    }

    /**
     * 设置拖拽框位置，并限制在折线图范围内。
     * @param dx 拖拽位置
     */
    public void positionDraggable(float dx) {
        // Centres the box on the chart's x plus dx and clamps it inside the chart's horizontal
        // span; the half width uses integer division.
        Preconditions.checkNotNull(lineChartView);
        float scrollStart = lineChartView.getX();
        Preconditions.checkNotNull(draggableLayout);
        float newDraggableX = scrollStart + dx - draggableLayout.getWidth() / 2;
        Preconditions.checkNotNull(lineChartView);
        float scrollRight = scrollStart + lineChartView.getWidth();
        Preconditions.checkNotNull(draggableLayout);
        // Example: chart x 40, chart width 600, box width 100. dx 20 gives 10, raised to 40; dx
        // 580 gives 570, lowered to 540. If the box is wider than the chart, max returns the
        // chart's left edge.
        float clampedX = (float) Math.max(scrollStart, Math.min((double) newDraggableX, (double) (scrollRight
                - draggableLayout.getWidth())));
        Preconditions.checkNotNull(draggableLayout);
        draggableLayout.setX(clampedX);
    }

    /**
     * 设置数据的长度。
     * @param yLength int 类型参数，数据的长度
     */
    public void setYLength(int yLength) {
        // Takes effect on the next updateForIndex or resetChart call.
        this.yLength = yLength;
    }

    /**
     * 设置小卡的来源。
     * @param cardSource String 类型参数，小卡来源
     */
    public void setCardSource(String cardSource) {
        // Rejects null, so the reported card source is always a string.
        Preconditions.checkParameterNotNull(cardSource,"<set-?>");
        this.cardSource = cardSource;
    }

    /**
     * 设置小卡的编号。
     * @param cardId String 类型参数，小卡编号
     */
    public void setCardId(String cardId) {
        // Accepts null; reportDraggableShow maps it to an empty string.
        this.cardId = cardId;
    }

    /**
     * 初始化子视图，并按顶部视图的标签调整卡片高度。
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each child view is looked up by id here. An id not found leaves its field null, and the
        // null-guarded updates then skip that view.
        this.topLayout = (RelativeLayout) findViewById(R.id.rl_top_view);
        this.draggableLayout = (RelativeLayout) findViewById(R.id.ll_draggable);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_info_view);
        this.draggableInfoText = (HwTextView) findViewById(R.id.tv_draggable_info);
        this.infoText = (HwTextView) findViewById(R.id.tv_info);
        this.infoTipText = (HwTextView) findViewById(R.id.tv_info_tip);
        this.rightTipText = (HwTextView) findViewById(R.id.tv_right_tip);
        this.infoRightTipText = (HwTextView) findViewById(R.id.tv_info_right_tip);
        this.draggableTempText = (HwTextView) findViewById(R.id.tv_draggable_info_temp);
        this.draggableTipText = (HwTextView) findViewById(R.id.tv_draggable_info_tip);
        this.draggableRightText = (HwTextView) findViewById(R.id.tv_draggable_info_right);
        this.leftIcon = (HwImageView) findViewById(R.id.iv_left_icon);
        this.draggableIcon = (HwImageView) findViewById(R.id.iv_draggable_icon);
        this.noDataTipText = (HwTextView) findViewById(R.id.tv_no_data_tip);
        LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.ll_tip_second);
        this.draggableIconLayout = (LinearLayout) findViewById(R.id.ll_draggable_icon);
        this.draggableSmallIcon = (HwImageView) findViewById(R.id.iv_draggable_small_icon);
        this.draggableSmallInfoText = (HwTextView) findViewById(R.id.tv_draggable_small_info_tip);
        this.lineChartView = (LineChartSecondView) findViewById(R.id.weather_line_chart_view);
        // For the Tibetan locale the card height is set from the top bar's tag: 400 dp for
        // tag_char, 325 dp for tag_char_air and 370 dp for tag_char_rainfall. Any other tag, or
        // none, keeps the inflated height.
        if (BuildersKt.isTibetanLocale(getContext())) {
            Object tag;
            if (this.topLayout != null) {
                RelativeLayout relativeLayout = this.topLayout;
                tag = relativeLayout == null ? null : relativeLayout.getTag();
            } else {
                tag = null;
            }
            if (tag != null) {
                if (Preconditions.equalsNullable(tag, "tag_char")) {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = AppUtils.dpToPx(getContext(), 400f);
                    this.setLayoutParams(layoutParams);
                } else if (Preconditions.equalsNullable(tag, "tag_char_air")) {
                    ViewGroup.LayoutParams layoutParams2 = getLayoutParams();
                    layoutParams2.height = AppUtils.dpToPx(getContext(), 325f);
                    this.setLayoutParams(layoutParams2);
                } else if (Preconditions.equalsNullable(tag, "tag_char_rainfall")) {
                    ViewGroup.LayoutParams layoutParams3 = getLayoutParams();
                    layoutParams3.height = AppUtils.dpToPx(getContext(), 370f);
                    this.setLayoutParams(layoutParams3);
                }
            }
        }
        LineChartSecondView lineChartSecondView = this.lineChartView;
        if (lineChartSecondView != null) {
            // Registers this view as the chart's ZoomListener, which routes zoomIn, zoomOut and
            // reset back here.
            lineChartSecondView.setScrollListener(this);
        }
        View draggableview = this.draggableLayout;
        Preconditions.checkNotNull(draggableview);
        // The exposure check is posted on the draggable layout with code 20, so it runs from the
        // message queue after inflation has finished.
        draggableview.post(new CheckExposureRunnable(this, 20));
    }

    /**
     * 设置小卡的类型。
     * @param cardType String 类型参数，小卡的类型
     */
    public void setCardType(String cardType) {
        Preconditions.checkParameterNotNull(cardType, "<set-?>");
        // Same null rule as setCardSource.
        this.cardType = cardType;
    }

    /**
     * 设置拖拽时间的小时偏移量。
     * @param xOffset int 类型参数，小时偏移量
     */
    public void setXOffset(int xOffset) {
        // Used only when formatting the drag time; e.g. an offset of 1 makes position 12.5 read as
        // 13:30.
        this.xOffset = xOffset;
    }

}
