/*
 * Splits its host view into two virtual accessibility areas for touch exploration: an upper band
 * from margin to height and a lower band from height down to 16dp above the host's bottom. Both
 * bands run from a left edge at 16dp to 16dp before the host's right. The constructor fixes these
 * rectangles from the host's right and bottom at the time it is built. getVirtualViewAt maps a
 * touch to the band index, and onPopulateNodeForVirtualView gives band 0 the hourly forecast text
 * and band 1 the daily one from the data model.
 */
package com.hihonor.android.totemweather.card.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * class DayForecastAccessHelper
 */
public class DayForecastAccessHelper extends ExploreByTouchHelper {
    private final WeatherCardDataModel weatherModel;

    private final ArrayList bounds;

    /**
     * DayForecastAccessHelper
     *
     * @param host host
     * @param model model
     * @param margin margin
     * @param height height
     */
    public DayForecastAccessHelper(View host, WeatherCardDataModel model, int margin, int height) {
        super(host);

        weatherModel = model;
        float horizontalPadding = host.getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
        bounds = new ArrayList<>();
        int startOfFirstWeek = (int) horizontalPadding;
        int startOfLastWeek = host.getRight() - (int) horizontalPadding;
        int startOfSecondWeek = margin;
        int endOfFirstWeek = height;
        // Host getRight and getBottom are in the parent's coordinates, which is the space
        // setBoundsInParent expects for these rectangles.
        Rect first = new Rect(startOfFirstWeek, startOfSecondWeek, startOfLastWeek, endOfFirstWeek);
        bounds.add(first);
        int startOfWeekPanel = height;
        int endOfSecondWeek = host.getRight() - (int) horizontalPadding;
        Rect second = new Rect(startOfFirstWeek, startOfWeekPanel, endOfSecondWeek,
                host.getBottom() - (int) horizontalPadding);
        bounds.add(second);
    }

    @Override
    protected final int getVirtualViewAt(float x, float y) {
        // Integer.MIN_VALUE is ExploreByTouchHelper's invalid id, returned when no band contains
        // the touch; otherwise the id is the index of the first band that does.
        int max = Integer.MIN_VALUE;
        int max2 = (int) x;
        int identifyRes = (int) y;
        int i = 0;
        ArrayList bounds = this.bounds;
        int size = bounds.size();
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (((Rect) bounds.get(i)).contains(max2, identifyRes)) {
                break;
            } else {
                ++i;
            }
        }
        if (i == -1) {
            return max;
        }
        return i;
    }

    @Override
    protected final void getVisibleVirtualViews(List virtualViews) {
        // Ids are the band indexes 0 and 1, the same values getVirtualViewAt returns.
        int i = 0;
        for (Object obj : bounds) {
            int id = i + 1;
            virtualViews.add(i);
            i = id;
        }
    }

    @Override
    protected final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // The bands only carry text, so every action is reported as not handled.
        return false;
    }

    @Override
    protected final void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        Object model = weatherModel;
        if (model == null) {
            return;
        }
        ArrayList bounds = this.bounds;
        // Ids beyond the band list get neither bounds nor text.
        if (virtualViewId >= bounds.size()) {
            return;
        }
        Object obj = bounds.get(virtualViewId);
        node.setBoundsInParent((Rect) obj);
        // Id 0 (the hour band) reads the hourly talkback, id 1 (the day band) the daily one.
        if (virtualViewId != 0) {
            if (virtualViewId != 1) {
                return;
            }
            Object subtitle = ((WeatherCardDataModel) model).getDayForecastAccess();
            node.setText((CharSequence) subtitle);
            return;
        }
        Object title = ((WeatherCardDataModel) model).getHourForecastAccess();
        node.setText((CharSequence) title);
    }
}
