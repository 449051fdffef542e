/*
 * Caches the views of one pollen-type row: an icon, a name text, a level text and a divider line,
 * all found once by id. The binding code reads them through the getters. The divider is exposed as
 * a plain View, so the binder can change its visibility per row.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;

final class PollenViewHolder extends RecyclerView.ViewHolder {
    private ImageView pollenTypeIcon;
    private TextView pollenTypeDesc;
    private TextView pollenTypeLevelDesc;
    private View pollenTypeDivider;

    public PollenViewHolder(View itemView) {
        super(itemView);
        pollenTypeIcon = itemView.findViewById(R.id.pollen_type_icon);
        pollenTypeDesc = itemView.findViewById(R.id.pollen_type_desc);
        pollenTypeLevelDesc = itemView.findViewById(R.id.pollen_type_level_desc);
        // The field is named pollenTypeDivider but resolves R.id.pollen_type_divider_line.
        pollenTypeDivider = itemView.findViewById(R.id.pollen_type_divider_line);
    }

    public View getPollenTypeDivider() {
        return pollenTypeDivider;
    }

    public TextView getPollenTypeLevelDesc() {
        return pollenTypeLevelDesc;
    }

    public TextView getPollenTypeDesc() {
        return pollenTypeDesc;
    }

    public ImageView getPollenTypeIcon() {
        return pollenTypeIcon;
    }
}
