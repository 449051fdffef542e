/*
 * Caches one search-result row's text view and divider, found once when the holder is built, so
 * binding code reuses them without searching the view tree again. A layout lacking either id
 * leaves that field null.
 */
package com.hihonor.android.totemweather.city.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

final class SearchCityItemViewHolder extends RecyclerView.ViewHolder {

    private HwTextView textView;

    private View dividerLine;

    public SearchCityItemViewHolder(View view) {
        super(view);

        this.textView = (HwTextView) view.findViewById(R.id.addcity_item_textview);
        this.dividerLine = view.findViewById(R.id.addcity_item_line);
    }

    public final View getDividerLine() {
        return this.dividerLine;
    }

    public final HwTextView getTextView() {
        return this.textView;
    }
}
