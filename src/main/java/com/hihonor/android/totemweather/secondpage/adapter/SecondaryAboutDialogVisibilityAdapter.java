/*
 * Fills a RecyclerView in an explanatory dialog with one row per AboutLevelItem, showing its first
 * column as the level and its third column as the content. Callers supply rows through setLevels
 * and a category string through setCategory. Neither method calls a notify method, so both must be
 * set before layout or be followed by a notify call. The category selects the tinted level icon
 * for air_quality. With touch exploration on, it also selects how comparison symbols are rewritten
 * into spoken words for air_pressure, visibility and air_quality.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.AboutLevelItem;

import java.util.ArrayList;

public class SecondaryAboutDialogVisibilityAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * The adapter owns this list: setLevels copies the caller's entries into it and does not keep
     * the caller's list.
     */
    private ArrayList<AboutLevelItem> levels = new ArrayList<>();

    /**
     * Compared against fixed category keys while binding; a null category matches none of them, so
     * no icon and no spoken rewrites are applied.
     */
    private String category;

    public SecondaryAboutDialogVisibilityAdapter(Activity activity) {
        this.context = activity;
    }

    /**
     * Replaces every row. Because the parameter is a raw list, each entry is cast to
     * AboutLevelItem only when onBindViewHolder reads it.
     */
    public final void setLevels(ArrayList levels) {
        this.levels.clear();
        this.levels.addAll(levels);
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    @Override
    public final int getItemCount() {
        return levels.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AboutDialogViewHolder aboutDialogViewHolder = (AboutDialogViewHolder) holder;
        AboutLevelItem item = levels.get(position);
        // A null entry returns before any binding, so the recycled row keeps whatever an earlier
        // bind set.
        if (item == null) {
            return;
        }
        // The level icon shows only on non-header air_quality rows and is hidden everywhere else.
        aboutDialogViewHolder.iconView.setVisibility(("air_quality".equals(category) && !item.isHeader()) ? View.VISIBLE
                : View.GONE);
        if ("air_quality".equals(category)) {
            int[] colors = context.getResources().getIntArray(R.array.color_air_quality_level);
            // Row 0 is taken to be the header, so row 1 uses the first color and position 3 uses
            // colors[2]. Positions past the array end, or position 0, keep their current tint.
            int i = position - 1;
            if (i >= 0 && i < colors.length) {
                aboutDialogViewHolder.iconView.setImageTintList(ColorStateList.valueOf(colors[i]));
            }
        }

        // setTextAppearance runs before setTextColor because the style may set a color that would
        // otherwise override the one chosen here. Header rows use the title color in both columns.
        // In content rows, the level column uses the title color for air_quality and the content
        // color for other categories.
        if (item.isHeader()) {
            aboutDialogViewHolder.levelView.setTextAppearance(R.style.SecondPageAboutDialogStyleTitle);
            aboutDialogViewHolder.contentView.setTextAppearance(R.style.SecondPageAboutDialogStyleTitle);
            aboutDialogViewHolder.levelView
                    .setTextColor(context.getResources().getColor(R.color.secondary_about_dialog_title, null));
            aboutDialogViewHolder.contentView
                    .setTextColor(context.getResources().getColor(R.color.secondary_about_dialog_title, null));
        } else {
            aboutDialogViewHolder.levelView.setTextAppearance(R.style.SecondPageAboutDialogStyleContent);
            aboutDialogViewHolder.contentView.setTextAppearance(R.style.SecondPageAboutDialogStyleContent);
            aboutDialogViewHolder.levelView.setTextColor(context.getResources().getColor(
                    "air_quality".equals(category) ? R.color.secondary_about_dialog_title : R.color.secondary_about_dialog_content, null));
            aboutDialogViewHolder.contentView
                    .setTextColor(context.getResources().getColor(R.color.secondary_about_dialog_content, null));
        }
        aboutDialogViewHolder.levelView.setText(item.getFirstColumn());
        aboutDialogViewHolder.contentView.setText(item.getThirdColumn());
        // Within each category only the first matching symbol type is rewritten. A first column
        // that holds both ≥ and ≤ gets only ≥ replaced. ASCII and full-width forms of > and < map
        // to the same word.
        if (AppUtils.isTouchExplorationEnabled2(context)) {
            if ("air_pressure".equalsIgnoreCase(category) && !TextUtils.isEmpty(item.getFirstColumn())) {
                if (item.getFirstColumn().contains("≥")) {
                    aboutDialogViewHolder.levelView
                            .setContentDescription(item.getFirstColumn().replaceAll("≥", 
                                    context.getResources().getString(R.string.accessibility_greater_or_equal)));
                } else if (item.getFirstColumn().contains("≤")) {
                    aboutDialogViewHolder.levelView.setContentDescription(
                            item.getFirstColumn().replaceAll("≤", context.getResources().getString(R.string.accessibility_less_or_equal)));
                } else if (item.getFirstColumn().contains(">") || item.getFirstColumn().contains("＞")) {
                    aboutDialogViewHolder.levelView
                            .setContentDescription(item.getFirstColumn().replace(">", context.getString(R.string.accessibility_greater))
                                    .replace("＞", context.getString(R.string.accessibility_greater)));
                } else if (item.getFirstColumn().contains("<") || item.getFirstColumn().contains("＜")) {
                    aboutDialogViewHolder.levelView
                            .setContentDescription(item.getFirstColumn().replace("<", context.getString(R.string.accessibility_less)).
                                replace("＜", context.getString(R.string.accessibility_less)));
                }
            } else if ("visibility".equalsIgnoreCase(category) && !TextUtils.isEmpty(item.getFirstColumn())) {
                if (item.getFirstColumn().contains("V≥")) {
                    aboutDialogViewHolder.levelView.setContentDescription(item.getFirstColumn()
                            .replaceAll("V≥", context.getResources().getString(R.string.accessibility_greater_or_equal)));
                } else if (item.getFirstColumn().contains("≤V＜")) {
                    aboutDialogViewHolder.levelView.setContentDescription(item.getFirstColumn().replaceAll("≤V＜", "-"));
                } else if (item.getFirstColumn().contains("V＜")) {
                    aboutDialogViewHolder.levelView.setContentDescription(
                            item.getFirstColumn().replaceAll("V＜", context.getString(R.string.accessibility_less)));
                }
            } else if ("air_quality".equalsIgnoreCase(category) && !TextUtils.isEmpty(item.getThirdColumn())
                    && (item.getThirdColumn().contains(">") || item.getThirdColumn().contains("＞"))) {
                aboutDialogViewHolder.contentView
                        .setContentDescription(item.getThirdColumn().replace(">", context.getString(R.string.accessibility_greater))
                                .replace("＞", context.getString(R.string.accessibility_greater)));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, not the parent's, and leaves attaching the view
        // to the RecyclerView.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_about_visibility_dialog_level, parent, false);
        return new AboutDialogViewHolder(itemView);
    }

    public static class AboutDialogViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are looked up once per holder and read directly by the adapter; a layout
         * without one of the ids leaves that field null.
         */
        TextView levelView;

        TextView contentView;

        ImageView iconView;

        public AboutDialogViewHolder(View itemView) {
            super(itemView);
            levelView = (TextView) itemView.findViewById(R.id.tv_level);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            iconView = (ImageView) itemView.findViewById(R.id.iv_level_icon);
        }
    }
}
