/*
 * Binds a weather-alert card: an icon loaded by Glide, the source and title text, a colour-coded
 * level icon beside the title, and two collapsible sections of advice text. bindItem fills the
 * fixed parts and hides sections whose text is empty. It then calls updateExpandState, which shows
 * or hides the sections according to the item's isVisible flag. toggleExpanded flips that flag and
 * re-runs updateExpandState on the same views, which are also handed to the
 * AlertExpandClickListener on the show-or-hide row. When the bottom section is expanded, its
 * multi-line text becomes a numbered list marked with ListIndexSpan.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.hihonor.android.totemweather.AlertExpandClickListener;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.ListIndexSpan;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondaryAlertItem;
import com.hihonor.android.totemweather.WeatherApplication;

import java.util.ArrayList;

public class AlertViewHolder extends BasicViewHolder {

    public AlertViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindItem(@NonNull BasicViewHolder viewHolder, int position, @NonNull SecondItemData item) {
        if (item instanceof SecondaryAlertItem) {
            SecondaryAlertItem alertItem = (SecondaryAlertItem) item;
            ImageView alarmIcon = (ImageView) viewHolder.findCachedView(R.id.alarm_icon);
            String hintText = alertItem.getHintText();
            // The hint text is the Glide load model, and the unknown-weather drawable is shown
            // while loading and on failure. Because the request uses the application context, it
            // is not tied to an activity lifecycle.
            Glide.with(WeatherApplication.getInstance().getApplicationContext()).load(hintText).placeholder(R.drawable.ic_unknown_weather).error(R.drawable.ic_unknown_weather).into(alarmIcon);
            TextView publishSource = (TextView) viewHolder.findCachedView(R.id.publish_source);
            publishSource.setText(alertItem.getDateText());
            TextView alertTitle = (TextView) viewHolder.findCachedView(R.id.alert_title);
            // The alert title shows getTimeText, and the same string is measured below to place
            // the level icon.
            alertTitle.setText(alertItem.getTimeText());
            String titleText = alertItem.getTimeText();
            ImageView iconAlertTitle = (ImageView) viewHolder.findCachedView(R.id.alert_title_icon);
            int iconId;
            // Level to colour: 1 or less is blue, 2 yellow, 3 orange, 4 red and 6 white. Level 5
            // and anything above 6 give 0, which hides the icon.
            if (alertItem.getLevel() <= 1) {
                iconId = R.drawable.icon_secondary_alert_blue;
            } else if (alertItem.getLevel() == 2) {
                iconId = R.drawable.icon_secondary_alert_yellow;
            } else if (alertItem.getLevel() == 3) {
                iconId = R.drawable.icon_secondary_alert_orange;
            } else if (alertItem.getLevel() == 4) {
                iconId = R.drawable.icon_secondary_alert_red;
            } else if (alertItem.getLevel() == 6) {
                iconId = R.drawable.icon_secondary_alert_white;
            } else {
                iconId = 0;
            }
            // The icon shows only when the level is above 0, the title is non-empty and the colour
            // is known. Level 0 therefore picks blue but still hides the icon.
            if (alertItem.getLevel() > 0 && !TextUtils.isEmpty(titleText)) {
                if (iconId != 0) {
                    iconAlertTitle.setVisibility(View.VISIBLE);
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.androidhnext_attr_text_size_headline7));
                    // The layout is exactly as wide as the title's single-line width at the
                    // headline7 size, so getLineTop(1) is the height of that first line.
                    double dWidth = Layout.getDesiredWidth(titleText, textPaint);
                    StaticLayout build = StaticLayout.Builder.obtain(titleText, 0, titleText.length(), textPaint, (int) dWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
                    int int_lineTop = build.getLineTop(1);
                    int iconSize = AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
                    // Center the icon vertically against the first line of the title
                    if (int_lineTop > 0 && int_lineTop >= iconSize) {
                        // For example, a 60px line and a 40px icon give a 10px top margin. If the
                        // line is shorter than the icon, the existing margin is kept.
                        int iconPadding = (int_lineTop - iconSize) / 2;
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) iconAlertTitle.getLayoutParams();
                        marginLayoutParams.topMargin = iconPadding;
                        iconAlertTitle.setLayoutParams(marginLayoutParams);
                    }
                    iconAlertTitle.setImageResource(iconId);
                } else {
                    iconAlertTitle.setVisibility(View.GONE);
                }
            } else {
                iconAlertTitle.setVisibility(View.GONE);
            }
            TextView observeTime = (TextView) viewHolder.findCachedView(R.id.observe_time);
            observeTime.setText(alertItem.getDescText());
            TextView alertContent = (TextView) viewHolder.findCachedView(R.id.alert_content);
            alertContent.setText(alertItem.getValueText());
            View alertMiddleLayout = viewHolder.findCachedView(R.id.alert_middle_layout);
            View alertBottomLayout = viewHolder.findCachedView(R.id.alert_bottom_layout);
            View showOrHideLayout = viewHolder.findCachedView(R.id.show_or_hide_layout);
            // Empty sections are hidden here first; updateExpandState below decides their
            // visibility again using the same emptiness checks.
            if (TextUtils.isEmpty(alertItem.getActionText())) {
                alertMiddleLayout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(alertItem.getIconText())) {
                alertBottomLayout.setVisibility(View.GONE);
            }
            TextView showOrHideTextView = (TextView) viewHolder.findCachedView(R.id.show_or_hide_tv);
            ImageView showOrHideIcon = (ImageView) viewHolder.findCachedView(R.id.show_or_hide_icon);
            // The arrow is tinted from white_60_percent_color, with no theme.
            showOrHideIcon.setImageTintList(AppContext.getContext().getResources().getColorStateList(R.color.white_60_percent_color, null));
            updateExpandState(alertMiddleLayout, alertBottomLayout, showOrHideTextView, showOrHideIcon, alertItem);
            // When both texts are empty there is nothing to expand, so the row is hidden and gets
            // no listener. Otherwise the row's visibility follows isExpanded, while the sections
            // follow isVisible.
            if (TextUtils.isEmpty(alertItem.getActionText()) && TextUtils.isEmpty(alertItem.getIconText())) {
                showOrHideLayout.setVisibility(View.GONE);
            } else {
                int int_vis = !alertItem.isExpanded() ? View.GONE : View.VISIBLE;
                showOrHideLayout.setVisibility(int_vis);
                // Every bind sets a new listener, replacing the one set for the holder's previous
                // item.
                showOrHideLayout.setOnClickListener(new AlertExpandClickListener(this, alertItem, alertMiddleLayout, alertBottomLayout, showOrHideTextView, showOrHideIcon));
            }
        }
    }

    /**
     * The expand state is stored on the data item, not in the holder, so it survives holder reuse.
     * The given views are then redrawn from that state.
     */
    public static void toggleExpanded(AlertViewHolder alertViewHolder, SecondaryAlertItem alertItem, View middleLayout, View bottomLayout, TextView showOrHideText, ImageView showOrHideIcon) {
        alertItem.setVisible(!alertItem.isVisible());
        updateExpandState(middleLayout, bottomLayout, showOrHideText, showOrHideIcon, alertItem);
    }

    /**
     * Expanded: each section shows only if its content text is non-empty, and the toggle reads
     * retract with an up arrow. Collapsed: both sections are hidden, and the toggle reads view-all
     * with a down arrow.
     */
    private static void updateExpandState(View middleLayout, View bottomLayout,
                                          TextView showOrHideText, ImageView showOrHideIcon,
                                          SecondaryAlertItem alertItem) {
        if (alertItem.isVisible()) {
            middleLayout.setVisibility(TextUtils.isEmpty(alertItem.getActionText()) ? View.GONE : View.VISIBLE);
            bottomLayout.setVisibility(TextUtils.isEmpty(alertItem.getIconText()) ? View.GONE : View.VISIBLE);

            // Both sections contain the same title and content ids, so each lookup is scoped to
            // its own layout.
            TextView midTitleTv = middleLayout.findViewById(R.id.about_life_index_title);
            TextView midContentTv = middleLayout.findViewById(R.id.about_life_index_content);
            midTitleTv.setText(alertItem.getLevelText());
            midContentTv.setText(alertItem.getActionText());

            TextView bottomTitleTv = bottomLayout.findViewById(R.id.about_life_index_title);
            TextView bottomContentTv = bottomLayout.findViewById(R.id.about_life_index_content);
            bottomTitleTv.setText(alertItem.getColorText());
            Context context = bottomContentTv.getContext();
            String raw = alertItem.getIconText();
            ArrayList<String> rawItems = new ArrayList<>();
            // Split into lines and strip any leading "N、" numbering
            if (raw != null) {
                // For example, the lines "1、Stay in", "" and " 2、 Close windows" give ["Stay in",
                // "Close windows"]. Blank lines are dropped, and so is any line that was only a
                // number prefix.
                final String[] lines = raw.split("\\r?\\n");
                for (final String line : lines) {
                    String trimmed = line.trim();
                    if (!trimmed.isEmpty()) {
                        String entry = trimmed.replaceFirst("^\\d+、\\s*", "");
                        if (!entry.isEmpty()) {
                            rawItems.add(entry);
                        }
                    }
                }
            }
            SpannableStringBuilder builder;
            if (context != null && !rawItems.isEmpty()) {
                builder = new SpannableStringBuilder();
                for (int idx = 0; idx < rawItems.size(); idx++) {
                    int visibleIndex = idx + 1;
                    int start = builder.length();
                    // The zero-width space is a one-character anchor for ListIndexSpan. It numbers
                    // the entries from 1 in display order, whatever numbers were stripped above.
                    builder.append("\u200B");
                    builder.setSpan(new ListIndexSpan(visibleIndex), start, start + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(rawItems.get(idx));
                    // Newlines go only between entries, so there is no trailing empty line.
                    if (idx < rawItems.size() - 1) {
                        builder.append('\n');
                    }
                }
            } else {
                // A null context or an empty entry list leaves the content blank instead of
                // showing the raw text.
                builder = new SpannableStringBuilder();
            }
            bottomContentTv.setText(builder);

            showOrHideText.setText(R.string.alarm_retract);
            showOrHideIcon.setImageResource(R.drawable.icsvg_public_arrowup12);
        } else {
            middleLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            showOrHideText.setText(R.string.alarm_view_all);
            showOrHideIcon.setImageResource(R.drawable.icsvg_public_arrowdown12);
        }
    }
}
