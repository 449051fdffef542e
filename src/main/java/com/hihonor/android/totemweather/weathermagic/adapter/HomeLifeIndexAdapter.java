/*
 * Shows life index entries as a list of items, each with an icon and a title. onBindViewHolder
 * maps each entry's life id to a level-text function and a drawable, turns the entry's level into
 * text through getLevelText, and shows that text or a placeholder depending on isEnabled.
 * updateList replaces the items and setCompactMode flips isEnabled, and each is followed by a full
 * notifyDataSetChanged. Each item gets a LifeIndexClickListener holding the adapter, its entry and
 * a value looked up from LifeIndexHelper2. onItemClick builds navigation extras from an entry and
 * passes them to the callback, which must be a MagicWeatherFragment.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.LifeIndexClickListener;
import com.hihonor.android.totemweather.LifeIndexHelper;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import kotlin.jvm.functions.Function2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.entity.WeatherDayInfoLifeIndexDTO;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

public final class HomeLifeIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the icon and title views of one life index item so binding needs no further lookups.
     */
    public static final class LifeIndexViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;

        private final TextView title;

        public LifeIndexViewHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(R.id.tv_life_index_item_title);
            this.icon = (ImageView) itemView.findViewById(R.id.iv_life_index_item_icon);
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }

    private final Context context;

    /**
     * Navigation target used by onItemClick. While it is null, onItemClick does nothing.
     */
    private WeatherNotifyMarker callback;

    /**
     * Title text used for life ids that have no mapping in onBindViewHolder.
     */
    private final String emptyText;

    /**
     * When true, titles show level text in the primary inverse colour. When false, they show the
     * placeholder string in the 60 percent white colour.
     */
    private boolean isEnabled;

    /**
     * The adapter's own list of entries, which positions index into. updateList clears and refills
     * it.
     */
    private final ArrayList<WeatherDayInfoLifeIndexDTO> items;

    public HomeLifeIndexAdapter(CopyOnWriteArrayList weatherLifeIndexList, Context context, boolean isEnable, WeatherNotifyMarker callback) {
        this.context = context;
        this.isEnabled = isEnable;
        this.callback = callback;
        this.emptyText = "-";
        ArrayList arrayList = new ArrayList();
        // Copies the current contents of the concurrent list, so later changes to that list appear
        // only after updateList.
        arrayList.addAll(weatherLifeIndexList);
        this.items = arrayList;
    }

    /**
     * The third argument becomes the first argument of navigateWeatherLink. A null jump link is
     * replaced by an empty string. The life id goes into the extras as text, so id 8 becomes "8".
     */
    public static void onItemClick(HomeLifeIndexAdapter adapter, WeatherDayInfoLifeIndexDTO dto, int position) {
        WeatherNotifyMarker callback = adapter.callback;
        if (callback != null) {
            String jumpLink = dto.getJumpLink();
            if (jumpLink == null) {
                jumpLink = "";
            }
            Bundle extras = new Bundle();
            extras.putString("life_index_type_id", String.valueOf(dto.getLifeId()));
            ((MagicWeatherFragment) callback).navigateWeatherLink(position, jumpLink, extras);
        }
    }

    /**
     * Calls the function with the context and level and casts the result to String. Each function
     * must therefore return a String, or this throws ClassCastException.
     */
    private static String getLevelText(Context context, int level, Function2 function) {
        return (String) function.invoke(context, level);
    }

    public final void updateList(CopyOnWriteArrayList weatherLifeIndexList) {
        ArrayList arrayList = this.items;
        arrayList.clear();
        // The argument must be non-null, because isEmpty is called on it. An empty list is turned
        // into null so nothing is added, and the items stay cleared.
        if (weatherLifeIndexList.isEmpty()) {
            weatherLifeIndexList = null;
        }
        if (weatherLifeIndexList != null) {
            arrayList.addAll(weatherLifeIndexList);
        }
        // A full refresh, because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    public final void setCompactMode(boolean isEnable) {
        this.isEnabled = isEnable;
        // Every item is rebound, because the colour and text of all titles depend on this flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Pair pair;
        Context context = this.context;
        // Without a context nothing is bound, so a recycled holder keeps whatever it showed
        // before.
        if (context == null) {
            return;
        }
        final WeatherDayInfoLifeIndexDTO weatherDayInfoLifeIndexDTO = this.items.get(position);
        // Maps the life id to a level-text function and an icon. Ids 1, 2, 3, 4, 5, 7, 8, 13, 15,
        // 24, 30, 33, 34, 35, 39 and 42 each get their own pair. Any other id, such as 6, gets
        // emptyText with icon 0.
        int lifeId = weatherDayInfoLifeIndexDTO.getLifeId();
        if (lifeId != 1) {
            if (lifeId != 2) {
                if (lifeId != 3) {
                    if (lifeId != 4) {
                        if (lifeId != 5) {
                            if (lifeId != 7) {
                                if (lifeId == 8) {
                                    int level = weatherDayInfoLifeIndexDTO.getLevel();
                                    LifeIndexHelper LifeIndexHelper2 = LifeIndexHelper.INSTANCE;
                                    pair = new Pair(getLevelText(context, level, new FishHintFunction()), Integer.valueOf(R.drawable.ic_fish_info));
                                } else if (lifeId == 13) {
                                    int level2 = weatherDayInfoLifeIndexDTO.getLevel();
                                    LifeIndexHelper LifeIndexHelper3 = LifeIndexHelper.INSTANCE;
                                    pair = new Pair(getLevelText(context, level2, new RunningHintFunction()), Integer.valueOf(R.drawable.ic_running_info));
                                } else if (lifeId == 15) {
                                    int level3 = weatherDayInfoLifeIndexDTO.getLevel();
                                    LifeIndexHelper LifeIndexHelper4 = LifeIndexHelper.INSTANCE;
                                    pair = new Pair(getLevelText(context, level3, new TrafficHintFunction()), Integer.valueOf(R.drawable.ic_bus_info));
                                } else if (lifeId == 24) {
                                    int level4 = weatherDayInfoLifeIndexDTO.getLevel();
                                    LifeIndexHelper LifeIndexHelper5 = LifeIndexHelper.INSTANCE;
                                    pair = new Pair(getLevelText(context, level4, new AllergicHintFunction()), Integer.valueOf(R.drawable.ic_surgical_info));
                                } else if (lifeId == 30) {
                                    int level5 = weatherDayInfoLifeIndexDTO.getLevel();
                                    LifeIndexHelper LifeIndexHelper6 = LifeIndexHelper.INSTANCE;
                                    pair = new Pair(getLevelText(context, level5, new GolfHintFunction()), Integer.valueOf(R.drawable.ic_golf_info));
                                } else if (lifeId == 33) {
                                    int level6 = weatherDayInfoLifeIndexDTO.getLevel();
                                    LifeIndexHelper LifeIndexHelper7 = LifeIndexHelper.INSTANCE;
                                    pair = new Pair(getLevelText(context, level6, new FlightDelayHintFunction()), Integer.valueOf(R.drawable.ic_flight_delay_info));
                                } else if (lifeId == 34) {
                                    int level7 = weatherDayInfoLifeIndexDTO.getLevel();
                                    LifeIndexHelper LifeIndexHelper8 = LifeIndexHelper.INSTANCE;
                                    pair = new Pair(getLevelText(context, level7, new StargazingHintFunction()), Integer.valueOf(R.drawable.ic_stargazing_info));
                                } else if (lifeId == 35) {
                                    int level8 = weatherDayInfoLifeIndexDTO.getLevel();
                                    LifeIndexHelper LifeIndexHelper9 = LifeIndexHelper.INSTANCE;
                                    pair = new Pair(getLevelText(context, level8, new HikingHintFunction()), Integer.valueOf(R.drawable.ic_hiking_info));
                                } else if (lifeId != 39) {
                                    if (lifeId != 42) {
                                        // Icon 0 marks the unmapped case and makes the code below
                                        // leave the icon view untouched.
                                        pair = new Pair(this.emptyText, 0);
                                    } else {
                                        int level9 = weatherDayInfoLifeIndexDTO.getLevel();
                                        LifeIndexHelper LifeIndexHelper10 = LifeIndexHelper.INSTANCE;
                                        pair = new Pair(getLevelText(context, level9, new HairHintFunction()), Integer.valueOf(R.drawable.ic_hair_curl_info));
                                    }
                                } else {
                                    int level10 = weatherDayInfoLifeIndexDTO.getLevel();
                                    LifeIndexHelper LifeIndexHelper11 = LifeIndexHelper.INSTANCE;
                                    pair = new Pair(getLevelText(context, level10, new PainHintFunction()), Integer.valueOf(R.drawable.ic_joint_pain_info));
                                }
                            } else {
                                int level11 = weatherDayInfoLifeIndexDTO.getLevel();
                                LifeIndexHelper LifeIndexHelper12 = LifeIndexHelper.INSTANCE;
                                pair = new Pair(getLevelText(context, level11, new SpfHintFunction()), Integer.valueOf(R.drawable.ic_umbrella_info));
                            }
                        } else {
                            int level12 = weatherDayInfoLifeIndexDTO.getLevel();
                            LifeIndexHelper LifeIndexHelper13 = LifeIndexHelper.INSTANCE;
                            pair = new Pair(getLevelText(context, level12, new TravelHintFunction()), Integer.valueOf(R.drawable.ic_suitcase_info));
                        }
                    } else {
                        int level13 = weatherDayInfoLifeIndexDTO.getLevel();
                        LifeIndexHelper LifeIndexHelper14 = LifeIndexHelper.INSTANCE;
                        pair = new Pair(getLevelText(context, level13, new WashCarHintFunction()), Integer.valueOf(R.drawable.ic_car_info));
                    }
                } else {
                    int level14 = weatherDayInfoLifeIndexDTO.getLevel();
                    LifeIndexHelper LifeIndexHelper15 = LifeIndexHelper.INSTANCE;
                    pair = new Pair(getLevelText(context, level14, new ColdHintFunction()), Integer.valueOf(R.drawable.ic_cold_info));
                }
            } else {
                int level15 = weatherDayInfoLifeIndexDTO.getLevel();
                LifeIndexHelper LifeIndexHelper16 = LifeIndexHelper.INSTANCE;
                pair = new Pair(getLevelText(context, level15, new SportHintFunction()), Integer.valueOf(R.drawable.ic_sport_info));
            }
        } else {
            // For id 1 only, the icon depends on the level. A result of 0 from getDressIconResId
            // falls back to dress_short_sleeves.
            int lifeIndexIconResId = WeatherUtils.getDressIconResId(weatherDayInfoLifeIndexDTO.getLevel());
            if (lifeIndexIconResId == 0) {
                lifeIndexIconResId = R.drawable.dress_short_sleeves;
            }
            int level16 = weatherDayInfoLifeIndexDTO.getLevel();
            LifeIndexHelper LifeIndexHelper17 = LifeIndexHelper.INSTANCE;
            pair = new Pair(getLevelText(context, level16, new DressHintFunction()), Integer.valueOf(lifeIndexIconResId));
        }
        String str = (String) pair.component1();
        int intValue = ((Number) pair.component2()).intValue();
        // Because icon 0 is skipped, an unmapped entry in a recycled holder keeps the icon of
        // whatever item it showed before.
        if (intValue != 0) {
            ((LifeIndexViewHolder) holder).getIcon().setImageResource(intValue);
        }
        int color = context.getColor(this.isEnabled ? R.color.android_attr_text_color_primary_inverse : R.color.white_60_percent_color);
        LifeIndexViewHolder LifeIndexViewHolder2 = (LifeIndexViewHolder) holder;
        LifeIndexViewHolder2.getTitle().setTextColor(color);
        TextView textView = LifeIndexViewHolder2.getTitle();
        // Tibetan text turns on fallback line spacing and pulls lines closer by half the text
        // size, so 40 px text gets -20 px of extra spacing. Other languages reset both settings,
        // which matters because holders are recycled.
        if (BuildersKt.isTibetan()) {
            textView.setFallbackLineSpacing(true);
            textView.setLineSpacing(-(textView.getTextSize() * 0.5f), 1.0f);
        } else {
            textView.setFallbackLineSpacing(false);
            textView.setLineSpacing(0.0f, 1.0f);
        }
        LifeIndexViewHolder2.getTitle().setText(this.isEnabled ? String.valueOf(str) : context.getString(R.string.weather_data_replace_holder));
        SparseIntArray ORDER_AREA_MAP = LifeIndexHelper2.emptyIntArray;
        // Looks up the entry's life id in LifeIndexHelper2.emptyIntArray, with -1 for ids not
        // present. The result goes to the click listener together with this adapter and the entry.
        final int i = ORDER_AREA_MAP.get(weatherDayInfoLifeIndexDTO.getLifeId(), -1);
        holder.itemView.setOnClickListener(new LifeIndexClickListener(this, weatherDayInfoLifeIndexDTO, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's. The item is not
        // attached here, because the RecyclerView attaches it later.
        View lifeIndexItemView = LayoutInflater.from(this.context).inflate(R.layout.home_item_life_index_layout, parent, false);
        return new LifeIndexViewHolder(lifeIndexItemView);
    }
}
