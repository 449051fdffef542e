/*
 * Exposes each calendar item of a BaseCalendarSecondView to accessibility services as a virtual
 * view through ExploreByTouchHelper, using the item's index in getItems as its virtual id. Touch
 * lookup is handed to findItemIndex, and the id list runs from 0 to the item count minus one. Each
 * node gets a spoken description built from the item's date, weekday, title or info and optional
 * lunar text. Populating a node also records the currently focused virtual id. The show-on-screen
 * action later reads that id to decide whether the focused or following item must be scrolled into
 * view through the host's RecyclerView.
 */
package com.hihonor.android.totemweather.view.second;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.android.totemweather.entity.secondview.SecondCalendarInfo;
import com.hihonor.android.totemweather.DateUtils2;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

import kotlin.ranges.IntRange;

final class CalendarAccessibilityHelper extends androidx.customview.widget.ExploreByTouchHelper {

    /**
     * The view whose items, flags, listener and screen position drive every node; the View given
     * to the superclass is a separate constructor argument.
     */
    final BaseCalendarSecondView calendarView;

    /**
     * Last accessibility-focused virtual id, refreshed at the end of each node population; it
     * starts at Integer.MIN_VALUE and becomes null when the host returns no helper, so it is stale
     * until some node has been populated.
     */
    private Integer focusedVirtualId;

    public CalendarAccessibilityHelper(BaseCalendarSecondView host1, View host2) {
        super(host2);
        this.focusedVirtualId = Integer.MIN_VALUE;
        calendarView = host1;
    }

    // True unless at least 60% of the item's area is visible on screen.
    private final boolean isMostlyHidden(Rect rect) {
        Float f = Float.valueOf(0.6f);
        boolean z = true;
        if (rect != null) {
            // Copies the item rect and shifts it by the view's screen position so it can be
            // compared with the global visible rect; the caller's Rect is left unchanged.
            Rect rect2 = new Rect(rect);
            int[] iArr = new int[2];
            BaseCalendarSecondView calendarView = this.calendarView;
            calendarView.getLocationOnScreen(iArr);
            rect2.offset(iArr[0], iArr[1]);
            Rect rect3 = new Rect();
            // If the view has no visible part, or the item does not overlap it, the item stays
            // counted as hidden.
            if (calendarView.getGlobalVisibleRect(rect3)) {
                Rect rect4 = new Rect(rect2);
                if (rect4.intersect(rect3)) {
                    int width = rect2.width();
                    if (width < 0) {
                        width = 0;
                    }
                    int height = rect2.height();
                    if (height < 0) {
                        height = 0;
                    }
                    // Areas are multiplied as long values so large rects cannot overflow int.
                    long width2 = (long) width;
                    long height2 = (long) height;
                    long j = width2 * height2;
                    // A zero-area item also stays hidden, which keeps the division below from
                    // dividing by zero.
                    if (j > 0) {
                        int width3 = rect4.width();
                        if (width3 < 0) {
                            width3 = 0;
                        }
                        int height3 = rect4.height();
                        if (height3 < 0) {
                            height3 = 0;
                        }
                        // Share of the item that is visible. Example: a 100 x 50 item (5000) with
                        // a 100 x 20 visible part (2000) gives 0.4, below 0.6, so it is reported
                        // hidden; a 100 x 30 visible part gives exactly 0.6 and is not.
                        float width4 = (((float) (((long) width3) * height3)) / ((float) j));
                        // Clamps the threshold to 0..1; with 0.6 neither branch changes it.
                        if (!(1.0f > f.floatValue())) {
                            f = Float.valueOf(1.0f);
                        }
                        if (f.floatValue() < 0.0f) {
                            f = Float.valueOf(0.0f);
                        }
                        if (!(width4 < f.floatValue())) {
                            z = false;
                        }
                    }
                }
            }
        }
        return z;
    }

    // Scrolls the list so the item moves toward the vertical center of the screen, plus a 100px step.
    private final void scrollRectIntoView(Rect rect) {
        BaseCalendarSecondView calendarView = this.calendarView;
        RecyclerView recyclerView = BaseCalendarSecondView.getRecyclerView(calendarView);
        if (recyclerView == null) {
            return;
        }
        int i = 1;
        // Nothing happens once the list cannot scroll further down, even when the item sits above
        // the screen center.
        if (!recyclerView.canScrollVertically(1)) {
            return;
        }
        int i2 = 0;
        if (rect != null) {
            Rect rect2 = new Rect(rect);
            int[] iArr = new int[2];
            calendarView.getLocationOnScreen(iArr);
            rect2.offset(iArr[0], iArr[1]);
            // i2 is half the screen height minus the item's center y; a null or zero-height rect
            // leaves it 0, so the scroll below is by 0.
            if (rect2.height() > 0) {
                i2 = MathUtils.roundToInt(Resources.getSystem().getDisplayMetrics().heightPixels / 2.0f - rect2.exactCenterY());
            }
        }
        int i3 = i2 * -1;
        // Scrolls by the signed offset plus 100 in the same direction. Example: screen height 2000
        // and item center at y 1500 give i2 = 1000 - 1500 = -500, so i3 = 500 and the list scrolls
        // down by 600; a center at 700 gives i3 = -300 and a scroll of -400.
        recyclerView.smoothScrollBy(0, ((i3 > 0 ? i : i3 < 0 ? -1 : 0) * 100) + i3);
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    protected final int getVirtualViewAt(float x, float y) {
        // The result is returned unchanged, so findItemIndex must answer in this helper's ids,
        // which are item indexes.
        int indexAt = BaseCalendarSecondView.findItemIndex(this.calendarView, x, y);
        return indexAt;
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    protected final void getVisibleVirtualViews(List virtualViewIds) {
        // Adds every index from 0 to the item count minus one, whether or not that item is on
        // screen; an empty list adds none.
        Iterator it = BaseCalendarSecondView.getItems(calendarView).iterator();
        int i = 0;
        while (true) {
            int i2 = i + 1;
            if (it.hasNext()) {
                it.next();
                // Throws if the counter has overflowed past Integer.MAX_VALUE, before any negative
                // id is added.
                if (i < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                virtualViewIds.add(Integer.valueOf(i));
                i = i2;
            } else {
                return;
            }
        }
    }

    // Clicks go to the listener; show-on-screen scrolls the focused (or next) item into view when it is mostly hidden.
    @Override // androidx.customview.widget.ExploreByTouchHelper
    protected final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        BaseCalendarSecondView calendarView = this.calendarView;
        // 16 is the platform's click action id; the item at this index goes to the listener, and
        // the click reports handled even when no listener is set.
        if (action == 16) {
            Function1 listener = calendarView.getListener();
            if (listener != null) {
                listener.invoke(BaseCalendarSecondView.getItems(calendarView).get(virtualViewId));
            }
            return true;
        } else if (action != AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SHOW_ON_SCREEN.getId()) {
            return false;
        } else {
            // Show-on-screen only acts when there are items and a focused id; it returns false
            // after scrolling and true in every other case, including when nothing needed to move.
            if (!(BaseCalendarSecondView.getItems(calendarView).isEmpty()) && this.focusedVirtualId != null) {
                IntRange range = MathUtils.rangeUntil(0, BaseCalendarSecondView.getItems(calendarView).size());
                Integer num = this.focusedVirtualId;
                if (num != null && range.contains(num.intValue())) {
                    // The focused id passed the first range check; this second, one-shorter range
                    // decides whether the item after it is tested instead of the focused item
                    // itself.
                    IntRange range2 = MathUtils.rangeUntil(0, BaseCalendarSecondView.getItems(calendarView).size() - 1);
                    Integer num2 = this.focusedVirtualId;
                    if (num2 != null && range2.contains(num2.intValue())) {
                        Object obj = BaseCalendarSecondView.getItems(calendarView).get(this.focusedVirtualId + 1);
                        SecondCalendarInfo secondCalendarInfo = (SecondCalendarInfo) obj;
                        // Scrolls only when less than 60% of the next item is visible.
                        if (isMostlyHidden(secondCalendarInfo.getRect())) {
                            scrollRectIntoView(secondCalendarInfo.getRect());
                            return false;
                        }
                    } else {
                        Object obj2 = BaseCalendarSecondView.getItems(calendarView).get(this.focusedVirtualId);
                        SecondCalendarInfo secondCalendarInfo2 = (SecondCalendarInfo) obj2;
                        if (isMostlyHidden(secondCalendarInfo2.getRect())) {
                            scrollRectIntoView(secondCalendarInfo2.getRect());
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    }

    @Override // androidx.customview.widget.ExploreByTouchHelper
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        BaseCalendarSecondView calendarView = this.calendarView;
        // virtualViewId indexes getItems directly, so an id outside the current list throws.
        Object obj = BaseCalendarSecondView.getItems(calendarView).get(virtualViewId);
        SecondCalendarInfo secondCalendarInfo = (SecondCalendarInfo) obj;
        // Weekday and date text formatted in the item's own time zone, then passed through
        // replaceChineseWeekends; it follows the yyyy/MM/dd date in every description.
        String timeLongToDate = DateUtils2.formatDateTimeCapitalized(2, secondCalendarInfo.getTime(), calendarView.getContext(), secondCalendarInfo.getTimeZone());
        String replaceChineseWeekends = DateUtils2.replaceChineseWeekends(calendarView.getContext(), timeLongToDate);
        // Lunar mode with no lunar text gives date, weekday and title; with lunar text, the
        // lunar_calendar label and the lunar text follow the title; otherwise the date and weekday
        // are followed by the show info. A null title or info becomes empty text, leaving a
        // trailing space.
        if (calendarView.isShowLunar()) {
            if (TextUtils.isEmpty(secondCalendarInfo.getLunar())) {
                StringBuilder sb = new StringBuilder();
                String timeLongToOriginalDate = DateUtils2.formatWithPattern("yyyy/MM/dd", secondCalendarInfo.getTimeZone(), secondCalendarInfo.getTime());
                sb.append(timeLongToOriginalDate);
                sb.append(" ");
                sb.append(replaceChineseWeekends);
                sb.append(" ");
                String showTitle = secondCalendarInfo.getShowTitle();
                if (showTitle == null) {
                    showTitle = "";
                }
                sb.append(showTitle);
                accessibilityNodeInfoCompat.setContentDescription(sb.toString());
            } else {
                StringBuilder sb2 = new StringBuilder();
                String timeLongToOriginalDate2 = DateUtils2.formatWithPattern("yyyy/MM/dd", secondCalendarInfo.getTimeZone(), secondCalendarInfo.getTime());
                sb2.append(timeLongToOriginalDate2);
                sb2.append(" ");
                sb2.append(replaceChineseWeekends);
                sb2.append(" ");
                String showTitle2 = secondCalendarInfo.getShowTitle();
                if (showTitle2 == null) {
                    showTitle2 = "";
                }
                sb2.append(showTitle2);
                sb2.append(calendarView.getContext().getString(R.string.lunar_calendar));
                sb2.append(secondCalendarInfo.getLunar());
                accessibilityNodeInfoCompat.setContentDescription(sb2.toString());
            }
        } else {
            StringBuilder sb3 = new StringBuilder();
            String timeLongToOriginalDate3 = DateUtils2.formatWithPattern("yyyy/MM/dd", secondCalendarInfo.getTimeZone(), secondCalendarInfo.getTime());
            sb3.append(timeLongToOriginalDate3);
            sb3.append(" ");
            sb3.append(replaceChineseWeekends);
            sb3.append(" ");
            String showInfo = secondCalendarInfo.getShowInfo();
            if (showInfo == null) {
                showInfo = "";
            }
            sb3.append(showInfo);
            accessibilityNodeInfoCompat.setContentDescription(sb3.toString());
        }
        // Built only for the log. It always uses the show info, so in lunar mode the logged text
        // can differ from the description set above.
        StringBuilder sb4 = new StringBuilder();
        String timeLongToOriginalDate4 = DateUtils2.formatWithPattern("yyyy/MM/dd", secondCalendarInfo.getTimeZone(), secondCalendarInfo.getTime());
        sb4.append(timeLongToOriginalDate4);
        sb4.append(" ");
        sb4.append(replaceChineseWeekends);
        sb4.append(" ");
        String showInfo2 = secondCalendarInfo.getShowInfo();
        if (showInfo2 == null) {
            showInfo2 = "";
        }
        sb4.append(showInfo2);
        Log.i("MagicUtil", "Accessibility Calendar contentDescription: " + sb4);
        // Every node is focusable, clickable and enabled and offers the click action handled in
        // onPerformActionForVirtualView.
        accessibilityNodeInfoCompat.setFocusable(true);
        accessibilityNodeInfoCompat.setClickable(true);
        accessibilityNodeInfoCompat.setEnabled(true);
        accessibilityNodeInfoCompat.addAction(16);
        // ExploreByTouchHelper rejects a node whose parent bounds were never set, so an item
        // without a rect gets an empty Rect rather than none.
        if (secondCalendarInfo.getRect() != null) {
            accessibilityNodeInfoCompat.setBoundsInParent(secondCalendarInfo.getRect());
            Log.i("MagicUtil", "Accessibility info.rect != null");
        } else {
            accessibilityNodeInfoCompat.setBoundsInParent(new Rect());
            Log.i("MagicUtil", "Accessibility info.rect == null");
        }
        ExploreByTouchHelper accessibilityHelper = BaseCalendarSecondView.getAccessibilityHelper(calendarView);
        // Keeps the focus id reported by the host's helper for the show-on-screen action; a
        // missing helper sets it to null, which turns off that action's scrolling.
        this.focusedVirtualId = accessibilityHelper != null ? Integer.valueOf(accessibilityHelper.getAccessibilityFocusedVirtualViewId()) : null;
    }
}
