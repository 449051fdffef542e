/*
 * Lists pollen categories, and each PollenTypeBean row shows an icon, a type name and a level
 * description. A divider appears above every row except the first. The bean's code is matched
 * against TREE, WEED and GRASS twice, once for the icon and once for the name. Each match is a
 * hash comparison followed by equals. An unknown code gets no icon and a placeholder name, and the
 * level description is read from the allergy_level_description array at the bean's level through
 * LifeIndexHelper2.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.allergy.PollenTypeBean;

import java.util.List;

public final class AllergyPollenClassifyAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    /**
     * May be null, which gives zero rows.
     */
    private List types;

    public AllergyPollenClassifyAdapter(Context context, List types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public final int getItemCount() {
        List list = types;
        return list != null ? list.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PollenViewHolder pollenVH = (PollenViewHolder) holder;
        // Divider visibility is set on every bind, before the item is read, so a recycled holder
        // at position 0 hides it and later rows show it even when their item is null.
        if (position == 0) {
            View pollenTypeDivider = pollenVH.getPollenTypeDivider();
            if (pollenTypeDivider != null) {
                pollenTypeDivider.setVisibility(View.GONE);
            }
        } else {
            View pollenTypeDivider2 = pollenVH.getPollenTypeDivider();
            if (pollenTypeDivider2 != null) {
                pollenTypeDivider2.setVisibility(View.VISIBLE);
            }
        }
        List list = types;
        PollenTypeBean item = list != null ? (PollenTypeBean) list.get(position) : null;
        if (item != null) {
            int defaultLevel = AllergyHelper.DEFAULT_LEVEL;
            String code = item.getCode();
            Context context = this.context;
            int iconRes = 0;
            // Only TREE, WEED and GRASS map to icons. Any other code, an empty code or a null
            // context leaves iconRes at 0, and the icon is cleared.
            if (context != null && !(code == null || code.length() == 0)) {
                if (code != null) {
                    // The hash comparison narrows the candidate, and equals then confirms it, so a
                    // string that only shares a hash does not match.
                    int hashCode = code.hashCode();
                    if (hashCode != 2583454) {
                        if (hashCode != 2660333) {
                            if (hashCode == 68077974 && code.equals("GRASS")) {
                                iconRes = R.drawable.secondary_allergy_grass;
                            }
                        } else if (code.equals("WEED")) {
                            // WEED uses the grain drawable.
                            iconRes = R.drawable.secondary_allergy_grain;
                        }
                    } else if (code.equals("TREE")) {
                        iconRes = R.drawable.secondary_allergy_level_tree;
                    }
                }
            }
            if (iconRes != 0) {
                ImageView pollenTypeIcon = pollenVH.getPollenTypeIcon();
                if (pollenTypeIcon != null) {
                    pollenTypeIcon.setImageResource(iconRes);
                }
            } else {
                ImageView pollenTypeIcon = pollenVH.getPollenTypeIcon();
                if (pollenTypeIcon != null) {
                    pollenTypeIcon.setImageDrawable(null);
                }
            }
            TextView pollenTypeView = pollenVH.getPollenTypeDesc();
            if (pollenTypeView != null) {
                String type = item.getCode();
                // The name starts empty, so a null context or an empty code shows no text, while a
                // non-empty unknown code such as "MOLD" shows the weather_data_replace_holder
                // string.
                String str = "";
                if (context != null && !(type == null || type.length() == 0)) {
                    if (type != null) {
                        int hashCode2 = type.hashCode();
                        if (hashCode2 != 2583454) {
                            if (hashCode2 != 2660333) {
                                if (hashCode2 == 68077974 && type.equals("GRASS")) {
                                    str = context
                                            .getString(R.string.allergy_pollen_type_grass);
                                } else {
                                    str = context.getString(R.string.weather_data_replace_holder);
                                }
                            } else if (type.equals("WEED")) {
                                str = context
                                        .getString(R.string.allergy_pollen_type_weed);
                            } else {
                                str = context.getString(R.string.weather_data_replace_holder);
                            }
                        } else if (type.equals("TREE")) {
                            str = context
                                    .getString(R.string.allergy_pollen_type_tree);
                        } else {
                            str = context.getString(R.string.weather_data_replace_holder);
                        }
                    } else {
                        str = context.getString(R.string.weather_data_replace_holder);
                    }
                }
                pollenTypeView.setText(str);
            }
            TextView pollenTypeLevelDescTv = pollenVH.getPollenTypeLevelDesc();
            if (pollenTypeLevelDescTv != null) {
                // How the bean's level maps to an array index, including out-of-range levels, is
                // up to LifeIndexHelper2.getStringArrayItem.
                String stringArrayItem = LifeIndexHelper2
                        .getStringArrayItem(context, R.array.allergy_level_description,
                                item.getLevel());
                pollenTypeLevelDescTv.setText(stringArrayItem);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView attaches the row.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_allergy_pollen_classify, parent, false);
        return new PollenViewHolder(inflate);
    }
}
