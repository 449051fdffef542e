/*
 * Fills a RecyclerView in an explanatory dialog with three-column AboutLevelItem rows showing
 * level, description and content. Rows come from setLevels and the category from setCategory, and
 * neither notifies the adapter, so callers set them before layout or notify afterwards. The wind
 * category adds a tinted level icon and a title-colored level column. With touch exploration on,
 * comparison symbols are rewritten into spoken words: in the description column for uv_rays and in
 * the content column for wind.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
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

public class SecondaryAboutDialogWindAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * The adapter owns this list; setLevels copies the entries in and does not keep the caller's
     * list.
     */
    private ArrayList<AboutLevelItem> levels = new ArrayList<>();
    
    /**
     * A null category matches none of the equals checks, so only plain text is bound.
     */
    private String category;

    public SecondaryAboutDialogWindAdapter(Activity activity) {
        this.context = activity;
    }

    /**
     * Replaces every row; entries are cast to AboutLevelItem only when read during binding.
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
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AboutDialogViewHolder aboutDialogViewHolder = (AboutDialogViewHolder) viewHolder;
        AboutLevelItem item = levels.get(position);
        // A null entry skips binding, leaving the recycled row as it was last bound.
        if (item == null) {
            return;
        }
        // The icon is visible only on non-header wind rows and is hidden in every other case.
        aboutDialogViewHolder.iconView.setVisibility(("wind".equals(category) && !item.isHeader()) ? View.VISIBLE
                : View.GONE);
        if ("wind".equals(category)) {
            int[] colors = context.getResources().getIntArray(R.array.color_wind_level);
            // Row 0 is the header, so position 1 takes colors[0]. Positions beyond the color array
            // keep their existing tint.
            int i = position - 1;
            if (i >= 0 && i < colors.length) {
                aboutDialogViewHolder.iconView.setImageTintList(ColorStateList.valueOf(colors[i]));
            }
        }

        // The style is applied before each color so that the color chosen here wins over any color
        // in the style. Header rows use the title color in all three columns. Content rows use the
        // content color for description and content, and for the level column unless the category
        // is wind.
        if (item.isHeader()) {
            aboutDialogViewHolder.levelView.setTextAppearance(R.style.SecondPageAboutDialogStyleTitle);
            aboutDialogViewHolder.descView.setTextAppearance(R.style.SecondPageAboutDialogStyleTitle);
            aboutDialogViewHolder.contentView.setTextAppearance(R.style.SecondPageAboutDialogStyleTitle);
            aboutDialogViewHolder.levelView
                    .setTextColor(context.getResources().getColor(R.color.secondary_about_dialog_title, null));
            aboutDialogViewHolder.descView
                    .setTextColor(context.getResources().getColor(R.color.secondary_about_dialog_title, null));
            aboutDialogViewHolder.contentView
                    .setTextColor(context.getResources().getColor(R.color.secondary_about_dialog_title, null));
        } else {
            aboutDialogViewHolder.levelView.setTextAppearance(R.style.SecondPageAboutDialogStyleContent);
            aboutDialogViewHolder.descView.setTextAppearance(R.style.SecondPageAboutDialogStyleContent);
            aboutDialogViewHolder.contentView.setTextAppearance(R.style.SecondPageAboutDialogStyleContent);
            aboutDialogViewHolder.levelView.setTextColor(context.getResources().getColor(
                    "wind".equals(category) ? R.color.secondary_about_dialog_title : R.color.secondary_about_dialog_content, null));
            aboutDialogViewHolder.descView
                    .setTextColor(context.getResources().getColor(R.color.secondary_about_dialog_content, null));
            aboutDialogViewHolder.contentView
                    .setTextColor(context.getResources().getColor(R.color.secondary_about_dialog_content, null));
        }
        aboutDialogViewHolder.levelView.setText(item.getFirstColumn());
        aboutDialogViewHolder.descView.setText(item.getSecondColumn());
        aboutDialogViewHolder.contentView.setText(item.getThirdColumn());
        // Holders are recycled, so both descriptions are cleared before any rewrite. Without this,
        // a row with no symbol would still announce text set for an earlier row. The level view
        // never gets a description in this adapter, so it is not cleared.
        aboutDialogViewHolder.descView.setContentDescription(null);
        aboutDialogViewHolder.contentView.setContentDescription(null);
        if (AppUtils.isTouchExplorationEnabled2(context)) {
            // For uv_rays a slash becomes a space, and the first matching symbol wins: a text
            // holding both / and ≥ only has its slash replaced. Only the ASCII forms of > and <
            // are handled in this branch.
            if ("uv_rays".equalsIgnoreCase(category)) {
                if (item.getSecondColumn().contains("/")) {
                    aboutDialogViewHolder.descView.setContentDescription(item.getSecondColumn().replaceAll("/", " "));
                } else if (item.getSecondColumn().contains("≥")) {
                    aboutDialogViewHolder.descView
                            .setContentDescription(item.getSecondColumn().replaceAll("≥", 
                                    context.getResources().getString(R.string.accessibility_greater_or_equal)));
                } else if (item.getSecondColumn().contains("≤")) {
                    aboutDialogViewHolder.descView.setContentDescription(
                            item.getSecondColumn().replaceAll("≤", context.getResources().getString(R.string.accessibility_less_or_equal)));
                } else if (item.getSecondColumn().contains(">")) {
                    aboutDialogViewHolder.descView
                            .setContentDescription(item.getSecondColumn().replaceAll(">", context.getResources().getString(R.string.accessibility_greater)));
                } else if (item.getSecondColumn().contains("<")) {
                    aboutDialogViewHolder.descView
                            .setContentDescription(item.getSecondColumn().replaceAll("<", context.getResources().getString(R.string.accessibility_less)));
                }
            } else if ("wind".equalsIgnoreCase(category)) {
                if (item.getThirdColumn().contains("≥")) {
                    aboutDialogViewHolder.contentView
                            .setContentDescription(item.getThirdColumn().replaceAll("≥", context.getResources().getString(R.string.accessibility_greater_or_equal)));
                } else if (item.getThirdColumn().contains("≤")) {
                    aboutDialogViewHolder.contentView.setContentDescription(
                            item.getThirdColumn().replaceAll("≤", context.getResources().getString(R.string.accessibility_less_or_equal)));
                } else if (item.getThirdColumn().contains(">") || item.getThirdColumn().contains("＞")) {
                    aboutDialogViewHolder.contentView
                            .setContentDescription(item.getThirdColumn().replace(">", context.getString(R.string.accessibility_greater))
                                    .replace("＞", context.getString(R.string.accessibility_greater)));
                } else if (item.getThirdColumn().contains("<") || item.getThirdColumn().contains("＜")) {
                    aboutDialogViewHolder.contentView
                            .setContentDescription(item.getThirdColumn().replace("<", context.getString(R.string.accessibility_less))
                                    .replace("＜", context.getString(R.string.accessibility_less)));
                }
            }
        }
    }

    @Override 
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context, and attachToRoot is false so that RecyclerView
        // attaches the row itself.
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_about_wind_dialog_level, parent, false);
        return new AboutDialogViewHolder(itemView);
    }

    /**
     * The four views are looked up once per holder and read directly by the adapter; an id missing
     * from the layout leaves that field null.
     */
    public static class AboutDialogViewHolder extends RecyclerView.ViewHolder {

        TextView levelView;

        TextView descView;

        TextView contentView;

        ImageView iconView;

        public AboutDialogViewHolder(View itemView) {
            super(itemView);
            levelView = (TextView) itemView.findViewById(R.id.tv_level);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            iconView = (ImageView) itemView.findViewById(R.id.iv_level_icon);
        }
    }
}
