/*
 * Splits the weather view's calendar list into pager pages, each a new BaseCalendarSecondView
 * holding up to rowCount * columnCount items. getCount and instantiateItem both offset the list by
 * getFirstWeekdayIndex(), so the first page holds that many fewer items and later page boundaries
 * shift back by the same amount. Each page view is created on demand and given a copy of its slice
 * plus the weather view's settings. It is then added to the container and returned as its own key,
 * which isViewFromObject compares by identity and destroyItem removes.
 */
package com.hihonor.android.totemweather.view.second;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.totemweather.entity.secondview.SecondCalendarInfo;
import com.hihonor.android.totemweather.ClickHandler4;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class CalendarWeatherPagerAdapter extends HwPagerAdapter {

    final CalendarWeatherSecondView weatherView;

    CalendarWeatherPagerAdapter(CalendarWeatherSecondView weatherView) {
        this.weatherView = weatherView;
    }

    @Override // com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Only View keys are removed; instantiateItem always returns the page view itself as the
        // key.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    // Number of pages needed for all calendar items, rowCount * columnCount items per page.
    @Override // com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter
    public final int getCount() {
        CalendarWeatherSecondView weatherView = this.weatherView;
        int size = CalendarWeatherSecondView.getCalendarList(weatherView).size();
        int count = 0;
        if (size > 0 && CalendarWeatherSecondView.getCalendarList(weatherView).size() > 0) {
            // Ceiling division of the item count plus getFirstWeekdayIndex(). For example, 45 slots
            // with 5 rows of 7 give 1 full page plus 10 left over, so 2 pages.
            // rowCount * columnCount must not be 0 while the list is non-empty.
            int total = CalendarWeatherSecondView.getCalendarList(weatherView).size() + weatherView.getFirstWeekdayIndex();
            int fullPages = total / (CalendarWeatherSecondView.getRowCount(weatherView) * CalendarWeatherSecondView.getColumnCount(weatherView));
            count = total % (CalendarWeatherSecondView.getRowCount(weatherView) * CalendarWeatherSecondView.getColumnCount(weatherView)) != 0 ? fullPages + 1 : fullPages;
        }
        return count;
    }

    @Override // com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter
    public final int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override // com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter
    public final Object instantiateItem(ViewGroup container, int position) {
        CalendarWeatherSecondView weatherView = this.weatherView;
        // Start and end indexes of this page's items, shifted back by getFirstWeekdayIndex().
        int rowCount = position > 0 ? (CalendarWeatherSecondView.getRowCount(weatherView) * CalendarWeatherSecondView.getColumnCount(weatherView)) * position > weatherView.getFirstWeekdayIndex() ? ((CalendarWeatherSecondView.getRowCount(weatherView) * CalendarWeatherSecondView.getColumnCount(weatherView)) * position) - weatherView.getFirstWeekdayIndex() : 0 : 0;
        // Example with 5 rows of 7, first weekday index 3 and 42 items: page 0 covers 0 to 35 - 3
        // = 32, and page 1 covers 35 - 3 = 32 to 70 - 3 = 67, clamped to 42, so the pages hold 32
        // and 10 items.
        int rowCount2 = (CalendarWeatherSecondView.getRowCount(weatherView) * CalendarWeatherSecondView.getColumnCount(weatherView)) * (position + 1);
        if ((CalendarWeatherSecondView.getRowCount(weatherView) * CalendarWeatherSecondView.getColumnCount(weatherView)) * (position + 1) > weatherView.getFirstWeekdayIndex()) {
            rowCount2 = ((CalendarWeatherSecondView.getRowCount(weatherView) * CalendarWeatherSecondView.getColumnCount(weatherView)) * (position + 1)) - weatherView.getFirstWeekdayIndex();
        }
        // Clamps the end to the list size on the last page.
        if (rowCount2 > CalendarWeatherSecondView.getCalendarList(weatherView).size()) {
            rowCount2 = CalendarWeatherSecondView.getCalendarList(weatherView).size();
        }
        // Keeps subList's start at or below its end so the call does not throw.
        if (rowCount > rowCount2) {
            rowCount = 0;
        }
        List<SecondCalendarInfo> subList = CalendarWeatherSecondView.getCalendarList(weatherView).subList(rowCount, rowCount2);
        BaseCalendarSecondView calendarView = new BaseCalendarSecondView(weatherView.getContext(), null, 6, 0);
        calendarView.setRecyclerView(CalendarWeatherSecondView.getRecyclerView(weatherView));
        // The tag records which page position this view was built for.
        calendarView.setTag(Integer.valueOf(position));
        // Lunar text is shown only for the month date type.
        calendarView.setShowLunar(weatherView.getDateType() == SecondCalendarInfo.Companion.getMONTH_TYPE());
        calendarView.setShowDash(weatherView.isPlaceholderShown());
        // Copies the slice into a new list, since subList is a view backed by the shared calendar
        // list.
        ArrayList<SecondCalendarInfo> items = new ArrayList<>();
        items.addAll(subList);
        calendarView.setItems(items);
        calendarView.setSelectedTime(CalendarWeatherSecondView.getSelectedTime(weatherView));
        calendarView.setTimeZone(weatherView.getTimeZone());
        // Taps on this page's items go to a ClickHandler4 wrapping the weather view.
        calendarView.setListener(new ClickHandler4(weatherView, 8));
        // The page is added to the container before it is returned, as a pager adapter's
        // instantiateItem must do.
        container.addView(calendarView);
        return calendarView;
    }

    @Override // com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
