/*
 * Backs the city-management list. generateView inflates each row as a swipeable card and stores a
 * view holder in its tag, and fillValues fills the row with the city's weather, background, start
 * margin, listeners and accessibility text. The list arrives through the constructor or
 * setCityList, and both drop one non-location city that repeats the location city's code. Static
 * helpers let other classes read the context and initialized flag, remove a row, toggle the
 * transparent background and open the edit screen. marginStart is computed from the window width
 * on first use and kept until setScreen replaces it.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.city.ManageCityActivity;
import com.hihonor.android.totemweather.city.ManageEditCityActivity;
import com.hihonor.android.totemweather.city.adapter.ManageCityListViewHolderNew;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.widget.BaseSwipeAdapter;
import com.hihonor.android.widget.SwipeLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SwipeCityListAdapter extends BaseSwipeAdapter {
    private static final String TAG = "SwipeListViewAdapter";

    /**
     * Static, so these offsets are shared by every adapter instance; this class only stores and
     * returns them.
     */
    private static float screenOffsetX;

    private static float screenOffsetY;

    /**
     * Optional; when it is set, card backgrounds are scaled drawables instead of plain resources.
     */
    private ScaleBitmapUtils backgroundFactory;

    private Activity activity;

    /**
     * Set only as the constructor's last step, so isInitialized reports false during construction.
     */
    private boolean initialized = false;

    private boolean isDaytime;

    /**
     * Set by notifyPendingClose. The next fillValues that meets an open swipe layout closes it and
     * clears the flag, so at most one card closes per request.
     */
    private boolean pendingClose = false;

    private List cityList = new CopyOnWriteArrayList();

    private CityManageListener cityListener;

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Zero or less means not yet computed, and fillValues then derives it from the window width.
     */
    private int marginStart = 0;

    private View.OnLongClickListener longClickListener = new LongClickListener(this);

    private boolean transparentBackground = false;

    /**
     * This field, weatherIconResId and isDaytime are passed unchanged as extras to
     * ManageEditCityActivity.
     */
    private int weatherIconIndex;

    private int weatherIconResId;

    private WindowManager windowManager;

    public SwipeCityListAdapter(
        Context context, List list, CityManageListener cityManageListener, Activity activity,
        int i, boolean z, int i2) {
        this.context = context;
        this.activity = activity;
        this.weatherIconIndex = i;
        this.weatherIconResId = i2;
        this.isDaytime = z;
        // generateView needs the inflater obtained here, so a non-null context is a precondition
        // for building rows.
        if (this.context != null) {
            Object systemService = this.context.getSystemService("layout_inflater");
            if (systemService instanceof LayoutInflater) {
                this.layoutInflater = (LayoutInflater) systemService;
            }
        }
        this.cityList = list;
        if (this.cityList == null) {
            this.cityList = new CopyOnWriteArrayList();
        }
        this.cityListener = cityManageListener;
        // Duplicates are removed before the dismiss callback is attached and before initialized
        // becomes true.
        removeLocationCityDuplicate();
        super.setDismissCallback(new SwipeDismissAdapter(this));
        this.initialized = true;
    }

    /**
     * Removes at most one entry: the first non-location city whose code matches the location
     * city's. For example, [location A, manual A, B] becomes [location A, B]. If the loop finds no
     * match, the method returns before the remove is reached.
     */
    private void removeLocationCityDuplicate() {
        CityInfo cityInfo;
        List<CityInfo> list = this.cityList;
        if (list != null && list.size() > 0) {
            CityInfo queryLocationCityInfo = WeatherDataManager.getInstance(this.context).queryLocationCityInfo();
            Iterator<CityInfo> it = this.cityList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    return;
                }
                cityInfo = it.next();
                if (queryLocationCityInfo != null && !cityInfo.isLocationCity() && cityInfo.isSameCityCode(queryLocationCityInfo)) {
                    Logger2.d(TAG, "cityInfo and locationCityInfo is same and remove it.");
                    break;
                }
            }
            this.cityList.remove(cityInfo);
        }
    }

    public final void fillValues(int i, View view) {
        if (view == null) {
            return;
        }
        ManageCityListViewHolderNew manageCityListViewHolderNew = null;
        if (view.getTag() instanceof ManageCityListViewHolderNew) {
            manageCityListViewHolderNew = (ManageCityListViewHolderNew) view.getTag();
        }
        // Positions out of range, and rows without a holder tag, leave the view untouched.
        CityInfo cityInfo = i >= 0 && i < getCount() ? (CityInfo) this.cityList.get(i) : null;
        if (cityInfo == null || manageCityListViewHolderNew == null) {
            Logger2.d(TAG, "fillValues cityInfo is null.");
            return;
        }
        CityInfo queryLocationCityInfo = WeatherDataManager.getInstance(this.context).queryLocationCityInfo();
        // Rows that still hold a duplicate of the location city are left unbound, by the same rule
        // removeLocationCityDuplicate applies.
        if (queryLocationCityInfo != null && !cityInfo.isLocationCity() && cityInfo.isSameCityCode(queryLocationCityInfo)) {
            Logger2.d(TAG, "fillValues cityInfo and locationCityInfo is true");
            return;
        }
        manageCityListViewHolderNew.bindLocationIcon(cityInfo);
        // Weather comes from the host ManageCityActivity when the context is one. Any other
        // context, or a null answer, falls back to an empty WeatherInfo.
        WeatherInfo queryWeatherInfo = this.context instanceof ManageCityActivity
            ? ((ManageCityActivity) this.context).queryWeatherInfo(cityInfo) : new WeatherInfo();
        if (queryWeatherInfo == null) {
            queryWeatherInfo = new WeatherInfo();
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.card_content);
        // A card with at least one day forecast gets the full weather description; otherwise it
        // gets the not-updated description.
        constraintLayout.setContentDescription((queryWeatherInfo.getDayForecastCount() > 0) ? FloatFormatter.buildWeatherCardDescription(i, this.context, cityInfo, queryWeatherInfo) : FloatFormatter.buildNoUpdateCardDescription(this.context, cityInfo, i));
        SwipeLayout swipeLayout = view.findViewById(R.id.manage_city_list_swipeLayout);
        View findViewById = view.findViewById(R.id.swipelist_surfaceview);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById.getLayoutParams();
        // The margin centers the large column: a 1080 px screen, a 900 px column and no cutout
        // give (1080 − 900 − 0) / 2 = 90. On a foldable with no WindowManager the width is 0, so
        // the margin comes out negative and is computed again on the next row.
        if (this.marginStart <= 0) {
            int screenWidth;
            if (WeatherUtils2.isInMultiWindowMode(this.context)) {
                screenWidth = WeatherUtils2.getWindowWidth(this.context);
            } else if (!HwFoldScreenManagerEx.isFoldable()) {
                screenWidth = AppUtils.getWindowWidthPixels(this.windowManager);
            } else if (this.windowManager == null) {
                Logger2.error("Utils", "getScreenWidth error ");
                screenWidth = 0;
            } else {
                // Foldable devices: use the real display width
                DisplayMetrics displayMetrics = new DisplayMetrics();
                this.windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
            }
            this.marginStart = (screenWidth - AppUtils.getLargeColumnWidth(this.context) - AppUtils.getCutoutWidth(this.windowManager)) / 2;
        }
        layoutParams.setMarginStart(this.marginStart);
        findViewById.setLayoutParams(layoutParams);
        boolean isDayTimeAtObsTimeDay = queryWeatherInfo.isDayTimeAtObsTimeDay();
        int backgroundResource = WeatherIconResolver.getBackgroundResource(queryWeatherInfo.getCurrentWeatherIcon(), 3, isDayTimeAtObsTimeDay);
        if (this.backgroundFactory != null) {
            float safeInsetLeft = AppUtils.getDisplaySafeInsets().left;
            // Scaled backgrounds are offset by the maximum start padding plus the left safe inset,
            // or by marginStart in multi-window mode. Calls into the factory are serialized by
            // locking on the factory object.
            int backgroundOffset = (int) (AppUtils.getDimension(R.dimen.androidhnext_attr_max_padding_start) + safeInsetLeft);
            ScaleBitmapUtils scaleBitmapUtils = this.backgroundFactory;
            Context backgroundContext = this.context;
            if (WeatherUtils2.isInMultiWindowMode(backgroundContext)) {
                backgroundOffset = this.marginStart;
            }
            BitmapDrawable backgroundDrawable;
            synchronized (scaleBitmapUtils) {
                backgroundDrawable = scaleBitmapUtils.getScaledDrawable(backgroundContext, backgroundResource, backgroundOffset);
            }
            constraintLayout.setBackground(backgroundDrawable);
        } else {
            constraintLayout.setBackground(this.context.getDrawable(backgroundResource));
        }
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.card_background);
        if (relativeLayout != null) {
            // A transparent background uses a transparent colour; otherwise the card gets the
            // settings item drawable.
            if (this.transparentBackground) {
                relativeLayout.setBackgroundColor(view.getResources().getColor(R.color.transparent_color));
            } else {
                relativeLayout.setBackground(view.getResources().getDrawable(R.drawable.setting_item_color));
            }
        }
        int padColumnWidth = AppUtils.getLargeColumnWidth(this.context);
        if (manageCityListViewHolderNew.rootView != null) {
            int measuredWidth = manageCityListViewHolderNew.rootView.getMeasuredWidth();
            // Before the root view has been measured, the row is bound with the column width and a
            // layout listener is registered that carries the holder, city, weather and that width.
            if (measuredWidth > 0) {
                manageCityListViewHolderNew.bindWeather(cityInfo, queryWeatherInfo, measuredWidth);
            } else {
                manageCityListViewHolderNew.bindWeather(cityInfo, queryWeatherInfo, padColumnWidth);
                manageCityListViewHolderNew.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new CityItemLayoutListener(manageCityListViewHolderNew, cityInfo, queryWeatherInfo, padColumnWidth));
            }
        } else {
            manageCityListViewHolderNew.bindWeather(cityInfo, queryWeatherInfo, padColumnWidth);
        }
        constraintLayout.setOnTouchListener(new CityTouchListener(this.context, i, swipeLayout));
        constraintLayout.setOnClickListener(new CityCardClickListener(this.context, i, swipeLayout));
        constraintLayout.setOnLongClickListener(this.longClickListener);
        // substring(4) drops the first four characters of the hold-hint string, so the string must
        // have at least four characters or this throws.
        String substring = this.context.getResources().getString(R.string.manage_city_two_finger_hold).substring(4);
        if (AppUtils.isTouchExplorationEnabled2(this.context)) {
            AppUtils.setLayoutAccessibilityDelegate(constraintLayout, this.context.getResources().getString(R.string.manage_city_enter_city_main_page), substring);
        }
        // The guard keeps a second swipe listener from being added each time the same row is
        // filled again.
        if (swipeLayout != null && !swipeLayout.hasUserSetSwipeListener()) {
            swipeLayout.addSwipeListener(new CardSwipeListener(this));
        }
        if (swipeLayout != null && this.pendingClose && swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
            this.pendingClose = false;
            swipeLayout.close(false, true);
        }
        ((HwImageView) view.findViewById(R.id.delete_bnt)).setOnClickListener(new DeleteClickListener(this, swipeLayout, i, 1));
    }

    public final View generateView(int i, ViewGroup viewGroup) {
        View inflate = this.layoutInflater.inflate(R.layout.city_manage_list, viewGroup, false);
        SwipeLayout findViewById = inflate.findViewById(R.id.manage_city_list_swipeLayout);
        // Without the swipe layout no holder is tagged, and fillValues then skips the row.
        if (findViewById != null) {
            findViewById.setShowMode(SwipeLayout.ShowMode.PullOut);
            String language = Locale.getDefault().getLanguage();
            // Right-to-left languages drag from the left edge
            if (language.contains("ar") || language.contains("fa") || language.contains("iw") || language.contains("ug") || language.contains("ur")) {
                findViewById.addDrag(SwipeLayout.DragEdge.Left, findViewById.findViewById(R.id.drag_layout));
            } else {
                findViewById.addDrag(SwipeLayout.DragEdge.Right, findViewById.findViewById(R.id.drag_layout));
            }
            ManageCityListViewHolderNew manageCityListViewHolderNew = new ManageCityListViewHolderNew(inflate, this.context, this.context.getResources().getDimension(R.dimen.manage_edit_city_weather_max_width));
            manageCityListViewHolderNew.bindViews(inflate);
            inflate.setTag(manageCityListViewHolderNew);
        }
        return inflate;
    }

    @Override
    public final int getCount() {
        return this.cityList.size();
    }

    @Override
    public final Object getItem(int i) {
        if (i < 0 || i >= getCount()) {
            return null;
        }
        return this.cityList.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever rows are removed.
        return i;
    }

    public final int getSwipeLayoutResourceId(int i) {
        return R.id.manage_city_list_swipeLayout;
    }

    public final boolean isSameCityList(List list) {
        // Compares in order using CityInfo.equals, so a reordered list counts as different; a null
        // argument throws.
        if (this.cityList.size() != list.size()) {
            return false;
        }
        for (int i = 0; i < this.cityList.size(); i++) {
            if (!((CityInfo) this.cityList.get(i)).equals(list.get(i))) {
                return false;
            }
        }
        return true;
    }

    public final void notifyPendingClose() {
        // Has an effect only while the background is transparent; the refresh lets fillValues
        // close the open card.
        if (this.transparentBackground) {
            this.pendingClose = true;
            notifyDataSetChanged();
        }
    }

    /**
     * Replacing the list does not call notifyDataSetChanged, so callers must refresh the view
     * themselves.
     */
    public final void setCityList(List list) {
        if (list == null) {
            this.cityList = new CopyOnWriteArrayList();
        } else {
            this.cityList = list;
        }
        removeLocationCityDuplicate();
    }

    public final void setScreen(int i, WindowManager windowManager) {
        // A margin of 0 or less makes the next fillValues compute it again, using this
        // WindowManager.
        this.windowManager = windowManager;
        this.marginStart = i;
    }

    static Context getContext(SwipeCityListAdapter swipeCityListAdapter) {
        return swipeCityListAdapter.context;
    }

    static boolean isInitialized(SwipeCityListAdapter swipeCityListAdapter) {
        return swipeCityListAdapter.initialized;
    }

    static void removeCityAt(SwipeCityListAdapter swipeCityListAdapter, int i) {
        // The last remaining city is never removed, and an index at or past the end is ignored.
        // The listener still hears about index i in every case, and it is cast to
        // ManageCityActivity.
        if (swipeCityListAdapter.cityList.size() > 1 && i < swipeCityListAdapter.cityList.size()) {
            swipeCityListAdapter.cityList.remove(i);
            swipeCityListAdapter.notifyDataSetChanged();
        }
        CityManageListener cityManageListener = swipeCityListAdapter.cityListener;
        if (cityManageListener != null) {
            ((ManageCityActivity) cityManageListener).onCityItemSelected(i);
        }
    }

    static float getScreenOffsetX() {
        return screenOffsetX;
    }

    static float getScreenOffsetY() {
        return screenOffsetY;
    }

    static void setScreenOffsetX(float f) {
        screenOffsetX = f;
    }

    static void setScreenOffsetY(float f) {
        screenOffsetY = f;
    }

    static void setTransparentBackground(SwipeCityListAdapter swipeCityListAdapter, boolean z) {
        swipeCityListAdapter.transparentBackground = z;
    }

    public final void setBackgroundFactory(ScaleBitmapUtils scaleBitmapUtils) {
        this.backgroundFactory = scaleBitmapUtils;
    }

    static void startManageEditCity(SwipeCityListAdapter swipeCityListAdapter) {
        Intent intent = new Intent(swipeCityListAdapter.activity, ManageEditCityActivity.class);
        intent.putExtra("weathericon_index", swipeCityListAdapter.weatherIconIndex);
        intent.putExtra("weather_icon_index_res_id", swipeCityListAdapter.weatherIconResId);
        intent.putExtra("is_daytime", swipeCityListAdapter.isDaytime);
        try {
            // Request code 102 identifies this launch in the result. A launch failure is only
            // logged, and the transition override still runs, with 0, 0 turning off both
            // animations.
            swipeCityListAdapter.activity.startActivityForResult(intent, 102);
        } catch (Exception e) {
            CommonHelper.logExceptionMessage(e, new StringBuilder("start ManageEditCity "), TAG);
        }
        swipeCityListAdapter.activity.overridePendingTransition(0, 0);
    }
}
