package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Result list of the city search in the edit city page: one row per found city with its display
 * name. The stored cities (history) are passed for the page's own checks and not shown here.
 */
public final class CitySearchAdapter extends BaseAdapter {
    private final Context context;

    private final List results;

    private final String searchText;

    public CitySearchAdapter(Context context, List results, List historyCities, String searchText) {
        this.context = context;
        this.results = results == null ? new ArrayList() : results;
        this.searchText = searchText;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < results.size() ? results.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        Object item = getItem(position);
        String name = item instanceof CityInfo ? ((CityInfo) item).getDisplayName(context) : "";
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(TextUtils.isEmpty(name) ? searchText : name);
        return view;
    }
}
