/*
 * Shows a paged calendar of daily weather, with header texts that describe one chosen day.
 * setCalendarList installs a list of SecondCalendarInfo days, or 90 placeholder days when the list
 * is empty. The pager adapter, built with this view, can reach that list, the grid size and the
 * selected day through the static accessors. onInfoSelected pushes a tapped day's time into each
 * page attached to the pager and refreshes the header texts. The constructor inflates the layout,
 * binds the child views and posts deferred setup runnables; createWeatherBitmaps and
 * recycleWeatherBitmaps build and free the per-day weather bitmaps as a pair.
 */
package com.hihonor.android.totemweather.view.second;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.ActionRunnable2;
import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CalendarViewRunnable;
import com.hihonor.android.totemweather.DateStyle;
import com.hihonor.android.totemweather.DateTextBuilder;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.LocalCalendarUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.StringUtils2;
import com.hihonor.android.totemweather.entity.secondview.SecondCalendarInfo;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/**
 * 日历视图
 *
 */
public final class CalendarWeatherSecondView extends FrameLayout {
    /**
     * TAG The constant TAG.
     */
    private final String logTag;
    /**
     * Source value passed to ExposureManager.reportTabClick on the first selection; the
     * constructor sets it to "" and its setter rejects null.
     */
    private String statSource;
    /**
     * Created last in the constructor and never replaced, so each notifyDataSetChanged here
     * reaches the same adapter that setupViewPager attaches to the pager.
     */
    private final CalendarWeatherPagerAdapter pagerAdapter;
    /**
     * offscreenPageLimit
     */
    private final int offscreenLimit;
    /**
     * Key for the exposure report; it may be set to null and is turned into "" just before
     * reporting.
     */
    private String statKey;
    /**
     * Set on the first onInfoSelected call so that the tab-click exposure is reported at most once
     * per view instance.
     */
    private boolean reported;
    /**
     * Days shown by the pager, each a SecondCalendarInfo; setCalendarList keeps the caller's list
     * itself rather than a copy, and fillPlaceholderDays replaces it with a new list.
     */
    private ArrayList calendarList = new ArrayList();
    private String statExtra;
    /**
     * Zone used for day starts, weekday math and date text; it defaults to the device zone and is
     * read when placeholders are built and dates are formatted.
     */
    private TimeZone timeZone;
    private int dateType;
    /**
     * Days per row: 7 by default, 14 when DeviceEnv.enabled is on, in which case the extra week
     * header is also made visible.
     */
    private int columnCount;
    private int rowCount;
    /**
     * calendarContainer
     */
    private HwViewPager calendarPager;
    /**
     * Its visibility is set in setCalendarList, shown only when the adapter reports more than one
     * page.
     */
    private HwDotsPageIndicator pageIndicator;
    /**
     * highLowText
     */
    private HwTextView highLowText;
    /**
     * infoText
     */
    private HwTextView infoText;
    /**
     * calendarText
     */
    private HwTextView calendarText;
    /**
     * lunarText
     */
    private HwTextView lunarText;
    /**
     * Made visible while placeholder days are shown and hidden again once real data arrives.
     */
    private HwTextView noDataTip;
    /**
     * True only while calendarList holds the generated placeholder days rather than caller data.
     */
    private boolean placeholderShown;
    /**
     * Only stored here; other classes read it through getRecyclerView.
     */
    private RecyclerView recyclerView;

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final boolean isPlaceholderShown() {
        return this.placeholderShown;
    }

    /**
     * 时区
     */
    public final TimeZone getTimeZone() {
        return timeZone;
    }

    public final int getDateType() {
        return this.dateType;
    }

    /**
     * 首个日期在一周中的位置（周一为0），无数据时返回-1
     */
    public final int getFirstWeekdayIndex() {
        // With no days, -1 is returned so callers can tell "no data" apart from a real index of 0.
        if (calendarList != null && calendarList.size() > 0) {
            Preconditions.checkNotNull(calendarList);
            ((SecondCalendarInfo)calendarList.get(0)).getTime();
            Calendar calendar = Calendar.getInstance(timeZone);
            Preconditions.checkNotNull(calendarList);
            calendar.setTimeInMillis(((SecondCalendarInfo)calendarList.get(0)).getTime());
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 1=周日, 2=周一, ..., 7=周六
            // Turns Calendar's Sunday=1 numbering into a Monday=0 index: Wednesday gives 4 - 2 =
            // 2, and Sunday maps to 6 instead of -1.
            int index = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - 2;
            return index;
        }
        return -1;
    }

    /**
     * 统一删除当前数据绑定的Bitmap 释放内存
     */

    public final void recycleWeatherBitmaps() {
        // Frees each day's bitmap and clears its field; createWeatherBitmaps only fills null
        // fields, so a later call can rebuild them.
        if (calendarList != null) {
            Iterator iterator = calendarList.iterator();
            while(iterator.hasNext()) {
                SecondCalendarInfo calendarInfo = (SecondCalendarInfo)iterator.next();
                Bitmap bitmap = calendarInfo.getWeatherBitmap();
                if (bitmap == null) {
                } else {
                    try {
                        // Already recycled bitmaps are skipped, because recycling twice is not
                        // needed and the field is left as it is.
                        bitmap = bitmap.isRecycled() ? null : bitmap;
                        if (bitmap != null) {
                            bitmap.recycle();
                            calendarInfo.setWeatherBitmap(null);
                        }
                    } catch (Exception e) {
                        // A failure is logged and the loop goes on, so one bad bitmap does not
                        // stop the others from being freed.
                        Logger2.logError(logTag, LogUtils.concatStrings("Failed to recycle bitmap ", e.getMessage()));
                    }
                }
            }
        }
    }

    /**
     * 统一绑定资源生成 Bitmap 初始化 使用
     */

    public final void createWeatherBitmaps() {
        if (calendarList != null) {
            Iterator iterator = calendarList.iterator();
            while (iterator.hasNext()) {
                SecondCalendarInfo calendarInfo = (SecondCalendarInfo)iterator.next();
                // Days that already hold a bitmap are kept, which makes repeated calls cheap and
                // avoids leaking the existing bitmap.
                if (calendarInfo.getWeatherBitmap() != null) {
                } else {
                    try {
                        // The bitmap is drawn from the day's drawable resource in this view's
                        // context; a missing or bad resource lands in the catch and only logs.
                        calendarInfo.setWeatherBitmap(AppUtils.drawableToBitmap(AppCompatResources.getDrawable(this.getContext(), calendarInfo.getDrawableId())));
                    } catch (Exception e) {
                        Logger2.logError(logTag, LogUtils.concatStrings("Failed to create weatherBitmap ", e.getMessage()));
                    }
                }
            }
        }
    }

    /**
     * The list must be non-null, since isEmpty is called on it directly.
     */
    public final void setCalendarList(ArrayList list) {
        // An empty list is not stored. calendarList is replaced by a fresh list of placeholder
        // days, and the no-data tip is shown.
        if (list.isEmpty()) {
            fillPlaceholderDays();
        } else {
            calendarList = list;
            placeholderShown = false;

            // The adapter is notified before the header texts change, so the pages and header
            // describe the same new list.
            pagerAdapter.notifyDataSetChanged();
            if (noDataTip != null) {
                noDataTip.setVisibility(8);
            }

            // The header shows the first day until the user selects another one through
            // onInfoSelected.
            Object first = calendarList.get(0);
            SecondCalendarInfo info = (SecondCalendarInfo)first;
            if (highLowText != null) {
                highLowText.setText(info.getShowTitle());
            }
            setHighLowDescription(highLowText, info.getShowTitle());

            if (infoText != null) {
                infoText.setText(info.getShowTitleSecond());
            }
            if (calendarText != null) {
                // The date text is set through a posted runnable here, while onInfoSelected sets
                // it directly via formatCalendarDate.
                calendarText.post(new ActionRunnable2(8,this,info));
            }
            if (lunarText != null) {
                lunarText.setText(formatSubscriptionText(info.getTime()));
            }
            HwTextView lunarView = lunarText;
            if (lunarView != null) {
                CharSequence text = lunarView.getText();
                // An empty subscription-calendar string (unsupported or unset calendar) hides the
                // lunar line; otherwise it is shown.
                boolean isEmpty = text == null || text.length() == 0;
                lunarView.setVisibility(isEmpty ? 8 : 0);
            }
            if (noDataTip != null) {
                noDataTip.setVisibility(8);
            }
            if (pageIndicator != null) {
                // 0 and 8 are View.VISIBLE and View.GONE: the dots appear only when there is more
                // than one page to swipe.
                pageIndicator.setVisibility(pagerAdapter.getCount() > 1 ? 0 : 8);
            }
        }
    }

    /**
     * 填充缺省数据
     *
     */
    public final void fillPlaceholderDays() {
        if (noDataTip != null) {
            noDataTip.setVisibility(0);
        }
        int i;
        long date;
        String day;
        Calendar calendar;
        calendarList = new ArrayList();
        // Each i is i days ahead of now: for i = 2, 2 * 24 * 3600 is 172800 in int arithmetic, and
        // the final 1000L makes the product a long, 172800000 ms. The largest int step is 89 *
        // 86400, which does not overflow.
        for(i = 0; i < 90; ++i) {
            date = i * 24 * 3600 * 1000L + System.currentTimeMillis();
            // The offset time is snapped to midnight in timeZone, so each placeholder's time is a
            // day start, like the real days.
            Long dayStart = DateUtils2.getDayStartMillis(date, timeZone);
            TimeZone calendarZone = timeZone;
            Preconditions.checkNotNull(dayStart);
            date = dayStart.longValue();
            calendar = Calendar.getInstance();
            calendar.setTimeZone(calendarZone);
            calendar.setTimeInMillis(date);
            // The day-of-month label is taken from the same zone as the day start, so a start at
            // midnight on the 15th gives "15".
            day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            long time = dayStart.longValue();
            TimeZone infoZone = timeZone;
            Preconditions.checkNotNullParam(infoZone, "mTimeZone");
            // Placeholders carry only the time, the day label and the zone; the bitmap and all
            // text fields are null.
            SecondCalendarInfo info = new SecondCalendarInfo((Bitmap) null, (String)null, (String)null, (String)null, (String)null, time, day, infoZone);
            calendarList.add(info);
        }
        // 0 matches none of the placeholder day starts, so no placeholder day is marked as
        // selected.
        selectedTime = 0L;
        placeholderShown = true;

        pagerAdapter.notifyDataSetChanged();
    }

    public final void setStatExtra(String paramExtra) {
        Preconditions.checkParameterNotNull(paramExtra, "<set-?>");
        statExtra = paramExtra;
    }

    public final void setStatKey(String paramKey) {
        this.statKey = paramKey;
    }

    public final void setStatSource(String paramSource) {
        Preconditions.checkParameterNotNull(paramSource, "<set-?>");
        statSource = paramSource;
    }

    public final void setTimeZone(TimeZone paramTimeZone) {
        timeZone = paramTimeZone;
    }

    public final void setDateType(int paramDateType) {
        dateType = paramDateType;
    }

    public final void onInfoSelected(SecondCalendarInfo info) {
        Preconditions.checkParameterNotNull(info, "info");
        // Pages are found by an Integer tag equal to their index, from 0 to count - 1. Pages not
        // currently attached to the pager return null and are skipped, which is expected with an
        // offscreen limit of 1.
        int i = pagerAdapter.getCount();
        if (0 < i) {
            int j = 0;
            do {
                HwViewPager pager = calendarPager;
                if(pager != null){
                    Object found = pager.findViewWithTag(j);
                    BaseCalendarSecondView subView = (BaseCalendarSecondView)found;
                    if (subView != null) {
                        subView.setSelectedTime(info.getTime());
                        // selectedTime is updated only when at least one page is found, and it
                        // keeps the new time for pages built later through getSelectedTime.
                        selectedTime = info.getTime();
                        subView.invalidate();
                    }
                }
            } while(i > ++j);
        }
        if (highLowText != null) {
            highLowText.setText(info.getShowTitle());
        }
        // Runs even when highLowText is null; setHighLowDescription checks the view itself.
        setHighLowDescription(highLowText, info.getShowTitle());
        if(infoText != null){
            infoText.setText(info.getShowTitleSecond());
        }
        if (calendarText != null) {
            calendarText.setText(formatCalendarDate(info.getTime()));
        }
        if (lunarText != null) {
            lunarText.setText(formatSubscriptionText(info.getTime()));
        }
        // The report call gets "" rather than null when no key was set.
        if(statKey == null){
            statKey = "";
        }

        if (!reported) {
            reported = true;
            // The manager instance is only null-checked via getClass; the report itself goes
            // through the static reportTabClick.
            ExposureManager amsSign = IndexBeanFactory.getExposureManager();
            String sSource = statSource;
            String key = statKey;
            String exam = statExtra;
            amsSign.getClass();
            ExposureManager.reportTabClick(sSource, key, exam);
        }

    }
    /**
     * 布局根视图
     */
    private View calendarView;
    /**
     * 选中日期的零点时间
     */
    private long selectedTime;
    public CalendarWeatherSecondView(Context mContext, AttributeSet attributeSet) {
        this(mContext, attributeSet, 0);
    }
    public CalendarWeatherSecondView(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        // Plain fields are set before the layout is inflated, and timeZone is set before
        // selectedTime is computed from it.
        this.logTag = "CalendarWeatherSecondView";
        this.offscreenLimit = 1;
        this.statSource = "";
        this.statExtra = "";
        this.dateType = SecondCalendarInfo.Companion.getDATE_TYPE();
        this.columnCount = 7;
        this.rowCount = 3;
        this.calendarList = new ArrayList();
        this.timeZone = TimeZone.getDefault();
        this.calendarView = LayoutInflater.from(mContext).inflate(R.layout.weather_second_calendar, (ViewGroup)this, true);
        this.calendarPager = (HwViewPager)findViewById(R.id.calendar_container);
        this.pageIndicator = (HwDotsPageIndicator)findViewById(R.id.spot_bar);
        LinearLayout weekMore = (LinearLayout)findViewById(R.id.ll_week_more);
        if (DeviceEnv.enabled) {
            if (weekMore != null) {
                weekMore.setVisibility(0);
            }

            // The wider layout doubles the days per row, so with rowCount 3 a page covers 42 cells
            // instead of 21.
            this.columnCount = 14;
        }
        this.highLowText = (HwTextView)findViewById(R.id.tv_weather_high_low);
        this.infoText = (HwTextView)findViewById(R.id.tv_weather_info);
        this.calendarText = (HwTextView)findViewById(R.id.tv_weather_calendar);
        this.lunarText = (HwTextView)findViewById(R.id.tv_weather_lunar);
        this.noDataTip = (HwTextView)findViewById(R.id.tv_no_data_tip);
        // Posted runnables run after this constructor returns, so pagerAdapter, assigned at the
        // end, is set by the time they execute.
        post(new CalendarViewRunnable(this, 0));
        // Starts with today's midnight in timeZone as the selected day, before any data arrives.
        this.selectedTime = DateUtils2.getDayStartMillis(System.currentTimeMillis(), timeZone);
        View rootView = this.calendarView;
        if (rootView != null) {
            rootView.post(new CalendarViewRunnable(this, 1));
        }
        HwViewPager pager = this.calendarPager;
        if (pager != null) {
            // Lets the pager mirror its page order in right-to-left locales.
            pager.setAutoRtlLayoutEnabled(true);
            ViewCompat.setAccessibilityDelegate((View)pager, (AccessibilityDelegateCompat)(new AccessibilityDelegateCompat(){}));
        }
        // The adapter gets this view and can read the list, grid size and selection through the
        // static accessors below.
        this.pagerAdapter = new CalendarWeatherPagerAdapter(this);
    }

    /**
     * 刷新日期文本
     */
    public static void updateCalendarText(CalendarWeatherSecondView view, SecondCalendarInfo info) {
        // Uses the view's own zone and format, so the text matches what onInfoSelected writes for
        // the same day.
        HwTextView textView = view.calendarText;
        if (textView != null) {
            textView.setText(view.formatCalendarDate(info.getTime()));
        }
    }

    /**
     * 绑定翻页适配器与指示器
     */
    public static void setupViewPager(CalendarWeatherSecondView view) {
        // Nothing is wired when the layout has no pager; otherwise the adapter is attached first,
        // then page 0 is chosen, then the offscreen limit is set and the dots are bound to the
        // same pager.
        HwViewPager pager = view.calendarPager;
        if (pager != null) {
            pager.setAdapter(view.pagerAdapter);
            HwViewPager currentPager = view.calendarPager;
            if (currentPager != null) {
                currentPager.setCurrentItem(0);
            }
            HwViewPager limitPager = view.calendarPager;
            if (limitPager != null) {
                limitPager.setOffscreenPageLimit(view.offscreenLimit);
            }
            HwDotsPageIndicator indicator = view.pageIndicator;
            if (indicator != null) {
                indicator.setViewPager(view.calendarPager);
            }
        }
    }

    /**
     * 按布局标签调整根视图高度
     */
    public static void adjustLayoutHeight(CalendarWeatherSecondView view) {
        // Height changes only on large screens and only for the two known root tags; other tags
        // keep the inflated height.
        if (AppUtils.isLarge(view.getContext())) {
            View rootView = view.calendarView;
            ViewGroup.LayoutParams params = null;
            Object tag;
            if (rootView != null) {
                tag = rootView.getTag();
            } else {
                tag = null;
            }
            if (tag != null) {
                if ("tag_secondary_moon_calendar".equals(tag)) {
                    View moonView = view.calendarView;
                    ViewGroup.LayoutParams layoutParams;
                    if (moonView != null) {
                        layoutParams = moonView.getLayoutParams();
                    } else {
                        layoutParams = null;
                    }
                    if (layoutParams != null) {
                        // The moon-calendar layout is fixed at 520 dp, converted to pixels for
                        // this context.
                        layoutParams.height = AppUtils.dpToPx(view.getContext(), 520.0F);
                    }
                    View target = view.calendarView;
                    if (target != null) {
                        target.setLayoutParams(layoutParams);
                    }
                }
                if ("tag_secondary_day90".equals(tag)) {
                    View dayView = view.calendarView;
                    if (dayView != null) {
                        params = dayView.getLayoutParams();
                    }
                    if (params != null) {
                        // The 90-day layout is fixed at 480 dp, converted to pixels for this
                        // context.
                        params.height = AppUtils.dpToPx(view.getContext(), 480.0F);
                    }
                    View target = view.calendarView;
                    if (target != null) {
                        target.setLayoutParams(params);
                    }
                }
            }
        }
    }

    public static final int getColumnCount(CalendarWeatherSecondView view) {
        return view.columnCount;
    }

    public static final int getRowCount(CalendarWeatherSecondView view) {
        return view.rowCount;
    }

    public static final ArrayList getCalendarList(CalendarWeatherSecondView view) {
        // Returns the live list, not a copy, so changes made through it are seen by this view.
        return view.calendarList;
    }

    public static final long getSelectedTime(CalendarWeatherSecondView view) {
        // Returns 0 while placeholders are shown, and a day-start time otherwise.
        return view.selectedTime;
    }

    public static final RecyclerView getRecyclerView(CalendarWeatherSecondView view) {
        return view.recyclerView;
    }

    /**
     * 统一的日期转化文本
     */

    private String formatCalendarDate(long timeMillis) {
        // The date is rendered in the view's timeZone as a medium, abbreviated string that
        // includes the weekday and the time.
        Context context = this.getContext();
        DateTextBuilder builder = new DateTextBuilder(context);
        builder.setTimeMillis(timeMillis);
        builder.setTimeZone(timeZone);
        builder.setShowWeekday(true);
        builder.setAllDay(false);
        builder.setShowTime(true);
        builder.setAbbreviated(true);
        builder.setStyle(DateStyle.MEDIUM);
        return builder.build();
    }

    /**
     * 统一订阅日历状态
     */
    private String formatSubscriptionText(long date) {
        // The subscribed calendar is chosen by a system setting; an unsupported or unset id gives
        // "", which setCalendarList uses to hide the lunar line.
        String calendarId = Settings.System.getString(this.getContext().getContentResolver(), "subscription_calendar_display_id");
        if (LocalCalendarUtils.isCalendarSupported(this.getContext(), calendarId)) {
            String text = LocalCalendarUtils.formatCalendarDate(this.getContext(), calendarId, false, date);
            Preconditions.checkNotNull(text);
            return text;
        } else {
            return "";
        }
    }

    /**
     * 阅读模式下更改高低温读法
     */
    private void setHighLowDescription(HwTextView textView, String description) {
        // Only with touch exploration on, and only when the text contains "/": "30/20" is split
        // into "30" and "20", which fill the highest and lowest temperature strings read aloud
        // instead of the raw slash text.
        if (AppUtils.isTouchExplorationEnabled2(this.getContext())) {
            if (!TextUtils.isEmpty(description) && description != null && StringUtils2.contains(description, "/", false)) {
                List tempList = Arrays.asList(description.split("/"));
                if (textView != null) {
                    textView.setContentDescription(AppUtils.formatTemperatureRange(this.getContext(),
                            this.getContext().getString(R.string.highest_temperature, tempList.get(0)) +
                                    this.getContext().getString(R.string.lowest_temperature, tempList.get(1))));
                }
            }
        }
    }

}
