/*
 * Binds the city list of the city-management screen to cards that show weather, a scaled
 * background image, a delete button and a drag handle. Weather for each city is fetched from the
 * hosting ManageEditCityActivity through the context. Backgrounds are scaled by a shared
 * ScaleBitmapUtils while holding a lock on it. Touching a handle starts an ItemTouchHelper drag
 * once setTouchHelper has been called. onItemMoved then moves rows on screen and re-announces the
 * card without reordering cities, and onDeleteClick passes the holder's current position to the
 * activity's onCityRemoved.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ClickHandler;
import com.hihonor.android.totemweather.CityManageCallback;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ScaleBitmapUtils;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.city.ManageEditCityActivity;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市管理页面适配器，支持拖动排序和删除
 */
public class DeleteListAdapter extends RecyclerView.Adapter {
    /**
     * Cities bound to rows. Every assignment goes through setCities, which turns null into an
     * empty list, so this field is never null after construction.
     */
    private List cities = new ArrayList(10);

    private Context context;

    private LayoutInflater inflater;

    /**
     * Receives delete requests; onDeleteClick casts it to ManageEditCityActivity.
     */
    private CityManageCallback cityActionListener;

    /**
     * Drag controller set by setTouchHelper; while it is null, touching a handle starts no drag.
     */
    private ItemTouchHelper touchHelper;

    /**
     * Card width, refreshed from the list's width on every bind.
     */
    private int itemWidth = -2;

    /**
     * Scales background images; when it is null, the raw drawable resource is set instead.
     */
    private ScaleBitmapUtils backgroundProvider;

    // 用于获取列表宽度
    private HwRecyclerView recyclerView;

    /**
     * constructor
     *
     * @param context        上下文
     * @param list           城市列表
     * @param actionListener 城市操作监听
     * @param picProcessor   城市背景图
     * @param recyclerView   recyclerView
     */
    public DeleteListAdapter(Context context, List list, CityManageCallback actionListener, ScaleBitmapUtils picProcessor, HwRecyclerView recyclerView) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.setCities(list);
        this.cityActionListener = actionListener;
        backgroundProvider = picProcessor;
        this.recyclerView = recyclerView;
    }

    /*
        添加触摸监听，以等待长按滑动拖动
    */
    public final void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;

    }

    /*
       itemView移动的回调,这里数据未实际更新数据
    */
    public final void onItemMoved(int fromPosition, int toPosition, RecyclerView.ViewHolder viewHolder) {
        // The move is notified before the null check, so the row moves on screen even when no
        // holder is passed.
        notifyItemMoved(fromPosition, toPosition);
        if (viewHolder == null) {
            Logger2.c("DeleteListAdapter", "viewHolder or viewHolder.itemView is null");
            return;
        }
        View dragHandleView = viewHolder.itemView.findViewById(R.id.drag_handle);
        CityInfo cityInfo = null;
        if (fromPosition >= 0 && fromPosition < getItemCount()) {
            cityInfo = (CityInfo) cities.get(toPosition);
        }
        WeatherInfo weatherInfo = null;
        // Weather can be looked up only when the adapter was created with a ManageEditCityActivity
        // context; otherwise weatherInfo stays null and the announcement below is skipped.
        if (context instanceof ManageEditCityActivity) {
            weatherInfo = ((ManageEditCityActivity)context).queryWeatherInfo(cityInfo);
        }
        if (dragHandleView != null && cityInfo != null && weatherInfo != null) {
            // A card with no daily forecast is described with the no-update text instead of
            // weather details.
            boolean isWeatherInfoNonEmpty = weatherInfo.getDayForecastCount() > 0;
            CharSequence cityNameAndWeatherCondition = !isWeatherInfoNonEmpty
                    ? FloatFormatter
                    .buildNoUpdateCardDescription(context, cityInfo, toPosition)
                    : FloatFormatter
                    .buildWeatherCardDescription(toPosition, context, cityInfo, weatherInfo);

            dragHandleView.setContentDescription(cityNameAndWeatherCondition);
            // First announces the city description as a selection event (TYPE_VIEW_SELECTED, 4).
            // It then restores the handle's drag-sort label and sends a text-changed event (16),
            // so the handle ends up describing the drag action.
            dragHandleView.sendAccessibilityEvent(4);
            dragHandleView.setContentDescription(context.getResources()
                    .getString(R.string.drag_sort));
            dragHandleView.sendAccessibilityEvent(16);
        } else {
            Logger2.c("DeleteListAdapter", "view or cityInfo or weatherInfo is null");
        }
    }

    /**
     * 天气背景图参数
     */
    private static class DeleteParameter {
        /**
         * Passed as the second argument of WeatherIconResolver.getBackgroundResource.
         */
        public static final int THREE = 3;

    }

    /**
     * 可长按拖动排序、可删除的城市条目holder
     */
    public class ViewHodler extends ManageCityListViewHolder implements View.OnTouchListener, View.OnClickListener {
        private HwImageView deleteButton;

        private HwCardView editCardView;

        private View contentView;

        private View dragHandleView;

        ViewHodler(View v) {
            super(v.getContext(), v);
            bindViews(v);
            dragHandleView = v.findViewById(R.id.drag_handle);
            deleteButton = (HwImageView) v.findViewById(R.id.delete_city);
            editCardView = (HwCardView) v.findViewById(R.id.edit_card_view);
            contentView = v.findViewById(R.id.relativeLayout_del_content);
            dragHandleView.setOnTouchListener(this);
            dragHandleView.setOnClickListener(this);
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            if (v == null || event == null) {
                Logger2.e("DeleteListAdapter", "onTouch, view is null or event is null");
                return true;
            }
            // On ACTION_DOWN (0) with a helper set, this reports event 54 and starts the drag at
            // once, so no long press is needed. Returning true consumes every event on the handle.
            if (MotionEventCompat.getActionMasked(event) == 0
                    && touchHelper != null) {
                Preconditions.reportDefaultEvent(54,
                        v.getContext());
                touchHelper.startDrag(this);
            }
            return true;
        }

        @Override
        public final void onClick(View v) {
        }
    }

    /**
     * Set当前已添加的城市
     *
     * @param cityList 城市list
     */
    public final void setCities(List cityList) {
        // Passing null gives an empty list. The list is kept by reference, so changes the caller
        // makes to it show up on the next bind.
        this.cities = cityList;
        if (this.cities == null) {
            this.cities = new ArrayList(10);
        }
    }

    @Override
    public final int getItemCount() {
        if (cities == null) {
            return 0;
        }
        return cities.size();
    }

    @Override
    public final long getItemId(int pos) {
        // Ids follow positions, so an id names a slot rather than a city and changes when rows
        // move.
        return pos;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        ViewHodler mViewHolder = (ViewHodler) holder;
        // The whole bind is skipped when the card view or context is missing.
        if(mViewHolder.editCardView == null || context == null){
            return;
        }
        // The corner radius is re-read from the theme-mapped dimension on every bind.
        mViewHolder.editCardView.setRadius(mViewHolder.editCardView.getResources()
            .getDimension(AppUtils.getMappedThemeResource(R.dimen.androidhnext_attr_defaultCornerRadiusM
                , mViewHolder.editCardView.getContext())));

        WeatherInfo weatherInfo = null;
        CityInfo cityInfo = null;
        if (pos >= 0 && pos < getItemCount()) {
            cityInfo = (CityInfo) cities.get(pos);
        }
        // bindLocation is called even when pos is out of range, in which case it receives a null
        // city.
        mViewHolder.bindLocation(cityInfo);
        if (context instanceof ManageEditCityActivity) {
            weatherInfo = ((ManageEditCityActivity)context).queryWeatherInfo(cityInfo);
        }
        if (mViewHolder.dragHandleView == null || cityInfo == null) {
            Logger2.e("DeleteListAdapter", "mSortCity or cityInfo is null");
            return;
        }
        // Card width comes from the list's current width, falling back to
        // AppUtils.getLargeColumnWidth while the list still reports 0. With a positive width, the
        // start padding centres the card on screen: a 1080 px screen and a 1000 px card give (1080
        // - 1000) / 2 = 40 px.
        itemWidth = recyclerView.getWidth();
        int itemPaddingStart = 0;
        if (context != null) {
            if (itemWidth <= 0) {
                itemWidth = AppUtils.getLargeColumnWidth(context);
            }
            if (itemWidth > 0) {
                itemPaddingStart = (context.getResources().getDisplayMetrics().widthPixels - itemWidth) / 2;
            } else {
                // Without any width, the padding is a fixed 8dp on phones or the theme's max start
                // padding on wider screens, plus the side column width.
                int parametersMaxPaddingStart = context.getResources()
                        .getDimensionPixelOffset(R.dimen.dimen_8dp);
                boolean isPhone = true;
                if (context != null) {
                    final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    final int densityDp = 160;
                    // A screen counts as a phone below 600 dp. For example, 1080 px at 480 dpi is
                    // 1080 * 160 / 480 = 360 dp, so it is a phone.
                    isPhone = AppUtils.getScreenWidthPixels() * densityDp / metrics.densityDpi < 600;
                }
                if (!isPhone) {
                    // 平板上使用maxPaddingStart
                    parametersMaxPaddingStart = context.getResources()
                            .getDimensionPixelOffset(AppUtils
                                    .getMappedThemeResource(R.dimen
                                            .androidhnext_attr_max_padding_start, context));
                }
                int gridSpacingStart = AppUtils.
                        getSideColumnWidth(parametersMaxPaddingStart, context);
                // 获取这个的值，加上spacing的宽度，就是itemView距离list左边的距离
                itemPaddingStart = parametersMaxPaddingStart + gridSpacingStart;
            }
        }
        // Label width is 56dp rounded to pixels. maxTextWidth takes two fifths of the screen minus
        // the label and the start padding: 1080 px, a 168 px label and 40 px padding give 432 -
        // 168 - 40 = 224 px.
        int labelWidth = (int) (context.getResources()
                .getDimension(R.dimen.dimen_56dp) + 0.5F);
        int maxTextWidth = (int) (context.getResources().getDisplayMetrics().widthPixels
                * 2.0F / 5.0F - labelWidth
                - itemPaddingStart + 0.5F);
        mViewHolder.bindWeather(itemWidth, cityInfo, weatherInfo,
                            labelWidth, maxTextWidth);
        // 背景图
        if (weatherInfo == null) {
            // A new empty WeatherInfo is used when none was found, so the icon, day-time and
            // forecast-count reads below always have an object.
            weatherInfo = new WeatherInfo();
        }
        boolean isDayTime = weatherInfo.isDayTimeAtObsTimeDay();
        int backgroundResId = WeatherIconResolver.getBackgroundResource(weatherInfo.getCurrentWeatherIcon(),
                DeleteParameter.THREE, isDayTime);
        if (mViewHolder.contentView == null) {
            Logger2.e("DeleteListAdapter", "mContentView is null");
            return;
        }
        if (backgroundProvider != null) {
            Context contentViewContext = mViewHolder.contentView.getContext();
            BitmapDrawable drawable = null;
            // Locks on the provider so this scaling does not run at the same time as other code
            // that synchronizes on the same instance; itemPaddingStart is passed into the scaling.
            synchronized (backgroundProvider) {
                drawable = backgroundProvider.getScaledDrawable(contentViewContext, backgroundResId,
                        itemPaddingStart);
            }
            mViewHolder.contentView.setBackground(drawable);
        } else {
            mViewHolder.contentView.setBackground(mViewHolder.contentView
                    .getResources().getDrawable(backgroundResId));
        }
        if (mViewHolder.deleteButton == null) {
            Logger2.e("DeleteListAdapter", "mDeleteButton is null");
            return;
        }
        mViewHolder.deleteButton.setVisibility(View.VISIBLE);
        // The delete button is shown at 60% opacity, and its click handler is rebuilt with this
        // adapter and holder on every bind.
        mViewHolder.deleteButton.setAlpha(0.6F);
        mViewHolder.deleteButton
            .setOnClickListener(new ClickHandler(1, this, mViewHolder));
        boolean isWeatherInfoNonEmpty = weatherInfo.getDayForecastCount() > 0;
        String cardDescription = null;
        // Uses the same no-update versus weather choice as onItemMoved, keyed on the daily
        // forecast count.
        if (!isWeatherInfoNonEmpty) {
            cardDescription = FloatFormatter.buildNoUpdateCardDescription(context, cityInfo, pos);
        } else {
            cardDescription = FloatFormatter
                    .buildWeatherCardDescription(pos, context, cityInfo, weatherInfo);
        }
        mViewHolder.contentView.setContentDescription(cardDescription);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
        // Inflated against the parent without attaching it, so the parent's layout params apply to
        // the row.
        View itemView = inflater.inflate(R.layout.city_manage_list_del,
                parent, false);
        // 这个viewholder上的监听器，注册默认在了构造函数中。
        RecyclerView.ViewHolder holder = new ViewHodler(itemView);
        return holder;
    }

    /**
     * 删除click事件回调
     *
     * @param adapter       adapter
     * @param viewHolder    holder
     */
    public static void onDeleteClick(DeleteListAdapter adapter, ViewHodler viewHolder) {
        if (adapter.cityActionListener != null) {
            // Uses the holder's adapter position at click time rather than the bound pos, so a row
            // moved since binding reports its new index.
            int index = viewHolder.getAdapterPosition();
            ((ManageEditCityActivity) adapter.cityActionListener).onCityRemoved(index);
        }
    }
}
