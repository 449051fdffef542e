/*
 * Adapter for the home allergy list, where each row shows an icon, an allergy name and a level
 * description taken from a WeatherAllergyHomeBean. It keeps its own ArrayList copy of the items.
 * updateItems replaces that copy, and both updateItems and setInverseColor redraw the whole list.
 * The inverseColor flag decides the text color and whether real texts or a placeholder string are
 * shown. Row clicks go to a ClickHandler that holds the item and the adapter.
 */
package com.hihonor.android.totemweather.weathermagic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.ResourceArrayFunction;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherNotifyMarker;
import com.hihonor.android.totemweather.entity.WeatherAllergyHomeBean;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Triple;

public final class HomeAllergyAdapter extends RecyclerView.Adapter {
    /**
     * Read in onBindViewHolder. True shows the real names and levels; false shows the placeholder
     * string.
     */
    private boolean inverseColor;
    private final ArrayList items;
    private final WeatherNotifyMarker listener;
    private final Context context;
    /**
     * Static bridge that hands the item and this adapter's private listener to
     * WeatherAllergyHomeBean.handleJumpSecond.
     */
    public static void jumpToSecond(WeatherAllergyHomeBean item, HomeAllergyAdapter adapter) {
        WeatherAllergyHomeBean.handleJumpSecond(item, adapter.listener);
    }

    /**
     * Replaces all items and redraws every row. An empty list simply clears the adapter.
     */
    public final void updateItems(CopyOnWriteArrayList items)  {
        this.items.clear();
        if (!items.isEmpty()) {
            this.items.addAll(items);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Triggers a full redraw, because every row's color and text depend on this flag.
     */
    public final void setInverseColor(boolean back) {
        this.inverseColor = back;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AllergyViewHolder viewHolder = (AllergyViewHolder)holder;
       Preconditions.checkParameterNotNull(viewHolder, "holder");
       // Without a context, the row is not touched at all.
       if (this.context != null) {
         WeatherAllergyHomeBean item = (WeatherAllergyHomeBean)this.items.get(position);
         // A missing item or current allergy type takes the else branch. That branch clears the
         // texts, the icon and the click listener, so a recycled view shows nothing from its
         // previous row.
         if (item != null && item.getAllergyTypeCurrent() != null) {
              View itemView = viewHolder.itemView;
               // Sets the top padding to 8dp and the bottom to 16dp, keeping the existing left and
               // right padding.
               int topPadding = context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp);
               itemView.setPadding(viewHolder.itemView.getPaddingLeft(), topPadding, viewHolder.itemView.getPaddingRight(), context.getResources().getDimensionPixelSize(R.dimen.dimen_16dp));
               int defaultLevel = AllergyHelper.DEFAULT_LEVEL;
               String allergyDes = AllergyHelper.getAllergyName(context, item.getAllergyTypeCurrent()
                             .getAllergyType());
               // The icon is found by allergy level in the primary level map. The stored function
               // is invoked with the context to get a resource id. An unknown level leaves the id
               // null.
               ResourceArrayFunction iconResolver = (ResourceArrayFunction) AllergyHelper.getPrimaryLevelMap()
                             .get(item.getAllergyTypeCurrent().getAllergyLevel());
               Integer iconRes = iconResolver != null ? (Integer) iconResolver.invoke(context) : null;
               String levelDescription = item.getLevelDescription(context);
               Triple pair1 = (new Triple(allergyDes, iconRes, levelDescription));
               String allergyName = (String)pair1.component1();
               Integer resId = (Integer)pair1.component2();
               String levelDesc = (String)pair1.component3();
               // A null or 0 resource clears the icon.
               if (resId != null && resId != 0) {
                   viewHolder.getIcon().setImageResource( resId.intValue());
               } else {
                   viewHolder.getIcon().setImageResource(0);
               }

               // Both texts share one color: inverse primary when inverseColor is set, otherwise
               // 60% white.
               int colorRes = inverseColor ? R.color.android_attr_text_color_primary_inverse : R.color.white_60_percent_color;
               int colorId = this.context.getColor(colorRes);
               viewHolder.getTitle().setTextColor(colorId);
               colorId = this.context.getColor(colorRes);
               viewHolder.getLevelDesc().setTextColor(colorId);
               String titleText;
               // The real name appears only with inverseColor; otherwise the
               // weather_data_replace_holder string is used. The same text becomes the content
               // description, so accessibility reads what is shown.
               if (inverseColor) {
                   titleText = allergyName.toString();
               } else {
                   titleText = context.getString(R.string.weather_data_replace_holder);
                   Preconditions.checkNotNullExpressionValue(titleText, "getString(...)");
               }

               viewHolder.getTitle().setText(titleText);
               viewHolder.getTitle().setContentDescription(titleText);
               String levelText;
               // The level text follows the same rule as the title.
               if (inverseColor) {
                   levelText = levelDesc.toString();
               } else {
                   levelText = context.getString(R.string.weather_data_replace_holder);
                   Preconditions.checkNotNullExpressionValue(levelText, "getString(...)");
               }
               viewHolder.getLevelDesc().setText(levelText);
               viewHolder.getLevelDesc().setContentDescription(levelText);

              // A new ClickHandler is attached on each bind, holding the item and this adapter.
              viewHolder.itemView.setOnClickListener(new ClickHandler(8, item, this));
           } else {
              viewHolder.getTitle().setText((CharSequence)"");
              viewHolder.getLevelDesc().setText((CharSequence)"");
              viewHolder.getIcon().setImageResource(0);
              viewHolder.itemView.setOnClickListener(null);
           }
       }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       Preconditions.checkParameterNotNull(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.home_item_allergy_layout, parent, false);
        Preconditions.checkNotNull(view);
        return (RecyclerView.ViewHolder)(new AllergyViewHolder(view));
    }

    /**
     * Copies the passed items into a private ArrayList. Later changes to the caller's
     * CopyOnWriteArrayList do not reach the adapter until updateItems is called.
     */
    public HomeAllergyAdapter(CopyOnWriteArrayList items, Context context,
                              boolean inverseColor, WeatherNotifyMarker listener) {
        this.context = context;
        this.inverseColor = inverseColor;
        this.listener = listener;
        ArrayList initialItems = new ArrayList();
        initialItems.addAll(items);
        this.items = initialItems;
    }

    /**
     * Looks up the title, icon and level views once per created row. Each lookup is checked for
     * null before the cast.
     */
    public static final class AllergyViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleTv;
        private final ImageView iconIv;
        private final TextView levelDescTv;
        public final TextView getTitle() {
           return this.titleTv;
        }

        public final ImageView getIcon() {
           return this.iconIv;
        }

        public final TextView getLevelDesc() {
           return this.levelDescTv;
        }

        public AllergyViewHolder( View itemView) {
           super(itemView);
          View found = itemView.findViewById(R.id.tv_allergy_item_title);
           Preconditions.checkNotNullExpressionValue(found, "findViewById(...)");
           this.titleTv = (TextView)found;
           found = itemView.findViewById(R.id.iv_allergy_item_icon);
           Preconditions.checkNotNullExpressionValue(found, "findViewById(...)");
           this.iconIv = (ImageView)found;
           found = itemView.findViewById(R.id.tv_allergy_item_level_desc);
           Preconditions.checkNotNullExpressionValue(found, "findViewById(...)");
           this.levelDescTv = (TextView)found;
        }
    }
}
