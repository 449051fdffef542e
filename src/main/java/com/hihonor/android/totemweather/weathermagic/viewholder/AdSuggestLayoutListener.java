/*
 * Sizes a grid of ad suggestion items to the measured width of the holder's RecyclerView once that
 * view has been laid out. On each global layout pass it takes the content width (width minus
 * horizontal padding). While the RecyclerView still has no adapter, it derives a column count and
 * a widened gap, then installs a GridLayoutManager, an item decoration and an
 * AdAppSuggestionAdapter built from the stored items and card. The holder's RecyclerView, layout
 * manager and adapter are read and written through static accessors on AdSuggestViewHolder. The
 * listener unregisters itself on the first pass that finds an adapter already set, so the grid
 * setup runs once while the adapter stays set.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.android.totemweather.AdRecommendationCard;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.WeatherMarker;
import com.hihonor.android.totemweather.adapter.AdAppSuggestionAdapter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class AdSuggestLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    AdSuggestLayoutListener(AdSuggestViewHolder holder, int gap, int itemWidth, View view, List items, BaseCard data, int adapterType, WeatherMarker listener) {
        this.holder = holder;
        this.gap = gap;
        this.itemWidth = itemWidth;
        this.view = view;
        this.items = items;
        this.data = data;
        this.adapterType = adapterType;
        this.listener = listener;
    }

    final AdSuggestViewHolder holder;

    /**
     * Base spacing between columns, in the same pixel units as getWidth; together with itemWidth
     * it decides how many columns fit.
     */
    final int gap;

    final int itemWidth;

    final View view;

    final List items;

    final BaseCard data;

    final int adapterType;

    final WeatherMarker listener;

    @Override
    public final void onGlobalLayout() {
        // The listener is removed only once an adapter exists, so the pass that builds the grid
        // leaves it registered and the following pass unregisters it.
        if (AdSuggestViewHolder.getRecyclerView(holder).getAdapter() != null) {
            AdSuggestViewHolder.getRecyclerView(holder).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        int calculatedWidth = AdSuggestViewHolder.getRecyclerView(holder).getWidth()
                - AdSuggestViewHolder.getRecyclerView(holder).getPaddingLeft()
                - AdSuggestViewHolder.getRecyclerView(holder).getPaddingRight();
        // A zero or negative width means the view has not been measured yet; returning keeps the
        // listener attached so a later layout pass can retry.
        if (calculatedWidth <= 0) {
            return;
        }
        if (AdSuggestViewHolder.getRecyclerView(holder).getAdapter() == null) {
            BigDecimal totalWidth = new BigDecimal(calculatedWidth);
            BigDecimal gapValue = new BigDecimal(gap);
            BigDecimal widthValue = new BigDecimal(itemWidth);
            // Columns = floor((width + gap) / (itemWidth + gap)), at least one.
            // Example: width 1000, gap 20, item 230 gives 1020 / 250 = 4.08, so 4 columns.
            int itemCount = Math.max(1, totalWidth.add(new BigDecimal(gap)).divide(widthValue.add(gapValue), 0, RoundingMode.DOWN).intValueExact());
            int totalGaps = itemCount - 1;
            int totalGapWidth = itemCount * itemWidth + gap * totalGaps;
            // Spreads the leftover width over the gaps between columns: continuing the example,
            // 4*230 + 3*20 = 980 leaves 20 px, 20 / 3 = 6 by integer division, so each gap becomes
            // 26. With a single column there are no gaps, so the base gap is kept and no division
            // by zero occurs.
            int newGap = totalGaps > 0 ? (calculatedWidth - totalGapWidth) / totalGaps + gap : gap;

            Context context = view.getContext();
            AdSuggestViewHolder.setGridLayoutManager(holder, new GridLayoutManager(context, itemCount));
            AdSuggestViewHolder.getRecyclerView(holder).setLayoutManager(AdSuggestViewHolder.getGridLayoutManager(holder));
            AdSuggestViewHolder.getRecyclerView(holder).addItemDecoration(new AdSuggestViewHolder.AdSuggestItemDecoration(holder, newGap));

            // data must be an AdRecommendationCard; any other BaseCard makes these casts throw
            // ClassCastException.
            AdSuggestViewHolder.setSuggestionAdapter(holder, new AdAppSuggestionAdapter(items, view.getContext(),
                    ((AdRecommendationCard) data).getStyle(), ((AdRecommendationCard) data).getCount(),
                    AdSuggestViewHolder.getRecyclerView(holder), itemWidth, adapterType,
                    AdSuggestViewHolder.getController(holder), listener));
            AdSuggestViewHolder.getRecyclerView(holder).setAdapter(AdSuggestViewHolder.getAdapter(holder));
            // Makes the decoration with the new gap apply to the items just attached.
            AdSuggestViewHolder.getRecyclerView(holder).invalidateItemDecorations();
        }
    }

}
