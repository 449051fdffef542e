/*
 * Builds up to twelve weather choices by pairing names from a string array with a fixed list of
 * icons, and shows each one as a cell in a feedback grid. The selected cell is not stored in the
 * adapter: it lives in the shared index kept by AppContext, where -1 means nothing is selected.
 * onBindViewHolder reads that index to choose each cell's background and alpha. handleItemClick
 * toggles the index, enables or disables the submit button to match, and rebinds every cell. Each
 * bound cell gets a click listener, built from this adapter and its position, and gets an
 * accessibility delegate only while touch exploration is on.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.entity.FeedbackInfo;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedViewHolder> {
    /**
     * Submit button whose enabled state and text colour follow the selection; it may be null, so
     * every use is guarded.
     */
    private final HwButton button;

    /**
     * FeedbackInfo entries in grid order; the adapter position indexes straight into this list.
     */
    private final ArrayList feedbackItems;

    private final Context context;

    private final Resources resources;

    /**
     * Picks the day or the night background drawable for cells that are not selected.
     */
    private boolean isDayMode;

    public FeedbackAdapter(Context context, HwButton hwButton, boolean isDayMode) {
        this.feedbackItems = new ArrayList(10);
        this.isDayMode = true;
        this.context = context;
        this.resources = context.getResources();
        this.button = hwButton;
        this.isDayMode = isDayMode;
        String[] weatherTypes = context.getResources().getStringArray(R.array.user_feedback_weather_Item);
        int[] weatherIcon = new int[]{R.drawable.ic_weather_sunny, R.drawable.ic_weather_mostlycloudy,
            R.drawable.ic_weather_cloudy, R.drawable.ic_weather_thunderstorms, R.drawable.ic_weather_rain,
            R.drawable.ic_weather_storm, R.drawable.ic_weather_sleet, R.drawable.ic_weather_snow,
            R.drawable.ic_weather_haze, R.drawable.ic_weather_sand_devil, R.drawable.ic_weather_fog,
            R.drawable.ic_weather_ice};
        // The bound of 12 matches the icon array, and the length check stops at the end of the
        // names array; for example, ten names give ten items and the last two icons go unused,
        // while extra names past twelve are dropped.
        for (int i = 0; i < 12; i++) {
            if (i < weatherTypes.length) {
                this.feedbackItems.add(new FeedbackInfo(weatherTypes[i], weatherIcon[i]));
            }
        }
    }

    // Reports the tap, toggles the selected item and enables the submit button only while an item is selected.
    public static void handleItemClick(FeedbackAdapter adapter, int position, View view) {
        if (view != null) {
            AnalyticsEvent event = new AnalyticsEvent("8007000009");
            // Adds one to the position, so the first cell is reported as 1.
            event.putInt(position + 1, "button");
            event.withCommonParams().submitInBackground();
            int selectedIndex = AppContext.getSelectedIndex();
            Resources resources = adapter.resources;
            HwButton button = adapter.button;
            // Tapping the cell that is already selected clears the selection and disables the
            // button, so a second tap undoes the first.
            if (position == selectedIndex) {
                if (button != null) {
                    button.setClickable(false);
                    button.setTextColor(resources.getColor(R.color.button_disenable_color, null));
                    button.setEnabled(false);
                }
                AppContext.setSelectedIndex(-1);
            } else {
                AppContext.setSelectedIndex(position);
                if (button != null) {
                    button.setClickable(true);
                    button.setTextColor(resources.getColor(R.color.white_100_percent_color, null));
                    button.setEnabled(true);
                }
            }
            // Refreshes every cell, not just the tapped one, because a change in selection changes
            // the alpha and background of all the other cells too.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives classes in this package access to the adapter's context through a static call.
     */
    static Context getAdapterContext(FeedbackAdapter adapter) {
        return adapter.context;
    }

    @Override
    public final int getItemCount() {
        return this.feedbackItems.size();
    }

    @Override
    public final void onBindViewHolder(FeedViewHolder vh, int position) {
        FeedViewHolder holder = vh;
        FeedbackInfo feedbackInfo = (FeedbackInfo) this.feedbackItems.get(position);
        int weatherIconId = feedbackInfo.getWeatherIcon();
        Resources resources2 = this.context.getResources();
        holder.icon.setImageDrawable(resources2.getDrawable(weatherIconId, null));
        holder.text.setText(feedbackInfo.getWeatherType());
        // With no selection, every cell is fully opaque with the day or night background. Once
        // something is selected, the selected cell gets the pressed background and all other cells
        // are dimmed to 0.6 alpha.
        if (AppContext.getSelectedIndex() == -1) {
            holder.content.setAlpha(1.0f);
            holder.content.setBackground(this.resources == null ? null : (this.isDayMode ? this.resources.getDrawable(R.drawable.background_user_feedback_item_day, null) : this.resources.getDrawable(R.drawable.background_user_feedback_item_night, null)));
        } else if (position == AppContext.getSelectedIndex()) {
            holder.content.setAlpha(1.0f);
            holder.content.setBackground(this.resources.getDrawable(R.drawable.background_user_feedback_item_pressed, null));
        } else {
            holder.content.setAlpha(0.6f);
            holder.content.setBackground(this.resources == null ? null : (this.isDayMode ? this.resources.getDrawable(R.drawable.background_user_feedback_item_day, null) : this.resources.getDrawable(R.drawable.background_user_feedback_item_night, null)));
        }
        // The position is captured per bind, so a recycled holder always reports the position it
        // was last bound to.
        PositionHolder positionHolder = new PositionHolder(position);
        if (holder.content != null && AppUtils.isTouchExplorationEnabled2(this.context)) {
            holder.content.setAccessibilityDelegate(new FeedbackAccessibilityDelegate(1, this, positionHolder));
        }
        holder.content.setOnClickListener(new ActionClickListener2(this, position, 1));
    }

    @Override
    public final FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_feedback_gridview_item, parent, false));
    }

    /**
     * Caches the icon, label and clickable container views of one grid cell, looked up once by id
     * when the cell is inflated.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        HwImageView icon;

        HwTextView text;

        RelativeLayout content;

        public FeedViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.img);
            this.text = itemView.findViewById(R.id.text);
            this.content = itemView.findViewById(R.id.feedback_content);
        }
    }
}
