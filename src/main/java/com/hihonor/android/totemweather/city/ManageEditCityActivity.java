/*
 * Edits the city list in a drag-to-reorder RecyclerView. Removals wait in removedCities and the
 * new order lives in displayCityList until the end icon commits both. monitoredCities keeps the
 * list as it was when editing began. On commit, each old sequence id is copied onto the city now
 * at that position. The start icon and a successful commit both set a should_exit result and leave
 * through activityHandler message 1 after 50 ms. When opened from a home edit with a continue
 * bundle, onCreate restores the pending list and works out the removals from it.
 */
package com.hihonor.android.totemweather.city;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.totemweather.ActivityHandler2;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CityManageCallback;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.city.adapter.DeleteListAdapter;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市管理编辑City类
 *
 */
public class ManageEditCityActivity extends ManageCityBaseActivity implements CityManageCallback {
    /**
     * 已删除的城市列表
     */
    private List removedCities;

    /**
     * 基准城市列表
     */
    private List monitoredCities;

    /**
     * 城市适配器
     */
    private DeleteListAdapter cityAdapter;

    /**
     * 工具栏
     */
    private HwToolbar toolbar;

    /**
     * 城市列表
     */
    private HwRecyclerView cityRecyclerView;

    /**
     * Only message 1 is sent to it, 50 ms delayed, to leave the page. onDestroy clears all of its
     * callbacks.
     */
    private ActivityHandler2 activityHandler = new ActivityHandler2(this);

    /**
     * 为false时忽略一次返回处理
     */
    public boolean isFromHome;

    /**
     * 设置拖动帮助类
     */
    private ItemTouchHelper itemTouchHelper;

    /**
     * 构造函数
     */
    public ManageEditCityActivity() {
        // isFromHome starts true. onCreate clears it only when it restores a continued edit list,
        // and handleBackPressed then swallows one back press. The touch helper is built here but
        // attached in initView.
        isFromHome = true;
        removedCities = new ArrayList(10);
        monitoredCities = new ArrayList(10);
        itemTouchHelper = new ItemTouchHelper(new CityTouchCallback(this));
    }

    /**
     * 得到城市适配器
     *
     * @param city 页面实例
     * @return 城市适配器
     */
    static DeleteListAdapter getCityAdapter(ManageEditCityActivity city) {
        return city.cityAdapter;
    }

    /**
     * 得到处理器
     *
     * @param city 页面实例
     * @return 处理器
     */
    static ActivityHandler2 getActivityHandler(ManageEditCityActivity city) {
        return city.activityHandler;
    }

    /**
     * Runs on create and again on each configuration change. Each run builds a new adapter over
     * displayCityList and reattaches the touch helper.
     */
    private void initView() {
        cityRecyclerView = (HwRecyclerView) findViewById(R.id.listdel);
        cityRecyclerView.setItemAnimator(new DefaultItemAnimator());
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        toolbar = (HwToolbar) findViewById(R.id.tool_bar);
        setActionBar(toolbar);
        setupToolbar(toolbar);
        // Side margins on both sides come from getSideMargin. They are applied only when the
        // list's layout params are LinearLayout ones.
        cityAdapter = new DeleteListAdapter(this, displayCityList, this, mScaleBitmapUtils, cityRecyclerView);

        if (cityRecyclerView != null) {
            Object systemService = getSystemService(Context.WINDOW_SERVICE);
            if (systemService instanceof WindowManager) {
                WindowManager windowManager = (WindowManager) systemService;
                final int margin = getSideMargin(windowManager);
                ViewGroup.LayoutParams layoutParams = cityRecyclerView.getLayoutParams();
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layoutParams;
                    lp.setMarginStart(margin);
                    lp.setMarginEnd(margin);
                    cityRecyclerView.setLayoutParams(lp);
                }
            }
        }

        cityRecyclerView.setAdapter(cityAdapter);
        // The adapter and the list share one ItemTouchHelper driven by CityTouchCallback.
        cityAdapter.setTouchHelper(itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(cityRecyclerView);

        HwScrollbarView scrollbarView = (HwScrollbarView) findViewById(R.id.scrollbar);
        if (scrollbarView != null) {
            AppUtils.sidePaddingAdapter(scrollbarView);
            HwScrollbarHelper.bindRecyclerView(cityRecyclerView, scrollbarView);
        }
        cityRecyclerView.enableOverScroll(false);
        cityRecyclerView.enablePhysicalFling(false);
    }

    /**
     * on City removed
     *
     * @param position 移除City 的index
     */
    public final void onCityRemoved(int position) {
        // An empty list or an out-of-range position removes nothing but still rebinds the adapter.
        if (displayCityList.size() == 0 || displayCityList.size() <= position || position < 0) {
            refreshCityAdapter();
            return;
        }
        CityInfo cityInfo = (CityInfo) displayCityList.get(position);
        removedCities.add(cityInfo);
        // For a location city the display list is reloaded from the monitored cities minus every
        // removal so far. Any reordering made before this is replaced by the stored order. Other
        // cities are removed in place at their position.
        if (cityInfo.isLocationCity()) {
            displayCityList = queryMonitorCityInfoList();
            displayCityList.removeAll(removedCities);
        } else {
            displayCityList.remove(position);
            Logger2.d("ManageEditCityActivity", "remove city");
        }
        refreshCityAdapter();
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig onConfigurationChanged
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Logger2.d("ManageEditCityActivity", "onConfigurationChanged enter.");
        super.onConfigurationChanged(newConfig);
        initView();
        setupToolbar(toolbar);
    }

    /**
     * bundle
     *
     * @param bundle bundle
     */
    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        pageType = 1;
        initView();
        // Snapshot of the cities at start. It is used to find removals and old sequence ids.
        monitoredCities.addAll(displayCityList);
        if (getIntent() != null) {
            try {
                Intent intent = getIntent();
                boolean isFromHomeEdit = intent.getBooleanExtra("from_home_edit", false);
                // Applies only with from_home_edit and a continue_bundle holding
                // continue_edit_list. The display becomes that list, and every snapshot city
                // missing from it counts as removed. Example: snapshot [A, B, C] and edit list [C,
                // A] give removals [B].
                if (isFromHomeEdit) {
                    Bundle continueBundle = intent.getBundleExtra("continue_bundle");
                    if (continueBundle != null) {
                        List editList = continueBundle.getParcelableArrayList("continue_edit_list");
                        if (editList != null) {
                            displayCityList.clear();
                            displayCityList.addAll(editList);
                            for (CityInfo cityInfo : (List<CityInfo>) monitoredCities) {
                                if (!editList.contains(cityInfo)) {
                                    removedCities.add(cityInfo);
                                }
                            }
                            isFromHome = false;
                        }
                    }
                }
            } catch (BadParcelableException e) {
                Logger2.warn("ManageEditCityActivity", "handleIntent BadParcelableException");
            } catch (Exception e2) {
                Logger2.warn("ManageEditCityActivity", "handleIntent Exception");
            }
        }
        ActionBar actionBar = getActionBar();
        // Both toolbar icons share clickListener, which tells them apart by view id.
        ActionBarEx.setStartIcon(actionBar, toolbar, true, null, clickListener);
        ActionBarEx.setEndIcon(actionBar, toolbar, true, null, clickListener);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE && toolbar != null) {
            toolbar.setImmersiveEffectEnable(true);
        }
    }

    @Override
    protected final void onDestroy() {
        if (mScaleBitmapUtils != null) {
            mScaleBitmapUtils.clearCache(1);
        }
        if (activityHandler != null) {
            activityHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected final void refreshCityAdapter() {
        if (cityAdapter != null) {
            // Hands the adapter the current list reference and redraws every row.
            cityAdapter.setCities(displayCityList);
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCityListShown() {
        checkFoldStateChanged();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.city_edit;
    }

    @Override
    protected final void onCityListLoaded(List cityList) {
        if (monitoredCities == null) {
            return;
        }
        // The snapshot becomes the loaded list. In both the removals and the display list, a
        // location city entry is then swapped for the stored one, and the display list is passed
        // through queryDisplayCityInfoList.
        monitoredCities.clear();
        monitoredCities.addAll(cityList);
        removedCities = replaceLocationCity(removedCities);
        displayCityList = queryDisplayCityInfoList(replaceLocationCity(displayCityList));
    }

    @Override
    public final void handleBackPressed() {
        // After a restored edit, the first back press only resets the flag; the next one goes to
        // the base class.
        if (!isFromHome) {
            isFromHome = true;
            return;
        }
        super.handleBackPressed();
    }

    private List replaceLocationCity(List list) {
        if (list == null) {
            return null;
        }
        // Replaces the first location city with the stored location city at the same index, or
        // just drops it when none is stored. Example: [A, L, B] becomes [A, L2, B]. The break
        // right after the removal stops the loop from reading the shortened list.
        CityInfo cityInfo = queryLocationCityInfo();
        int num = list.size();
        for (int i = 0; i < num; i++) {
            CityInfo city = (CityInfo) list.get(i);
            if (city.isLocationCity()) {
                list.remove(city);
                if (cityInfo != null) {
                    list.add(i, cityInfo);
                }
                break;
            }
        }
        return list;
    }

    static void doRightBtnClick(ManageEditCityActivity activity) {
        Logger2.d("ManageEditCityActivity", "doRightBtnClick");
        boolean isExistLocCity = false;
        // If any removal is the location city, the snapshot is reloaded from storage first. All
        // removals are then subtracted from it and deleted one by one.
        int removedCitySize = activity.removedCities.size();
        for (int i = 0; i < removedCitySize; i++) {
            CityInfo city = (CityInfo) activity.removedCities.get(i);
            if (city.isLocationCity()) {
                isExistLocCity = true;
                break;
            }
        }
        if (isExistLocCity) {
            activity.monitoredCities = activity.queryMonitorCityInfoList();
        }
        if (activity.removedCities.size() > 0) {
            activity.monitoredCities.removeAll(activity.removedCities);
        }
        removedCitySize = activity.removedCities.size();
        for (int i = 0; i < removedCitySize; i++) {
            CityInfo cityInfo = (CityInfo) activity.removedCities.get(i);
            activity.deleteCity(cityInfo);
        }
        // Cleared after deleting, so a later commit does not delete the same cities again.
        activity.removedCities.clear();
        if (!(activity.displayCityList == null || activity.monitoredCities == null)) {
            boolean updateMonitored;
            updateMonitored = false;
            int oldSize = activity.monitoredCities.size();
            int newSize = activity.displayCityList.size();
            // Walks both lists over their shared length. Where the city at an index has a
            // different sequence id from the snapshot city there, a clone of it takes the old id,
            // is saved and is broadcast. Example: snapshot [A(1), B(2)] and display [B(2), A(1)]
            // give B sequence 1 and A sequence 2.
            for (int index = 0; index < oldSize && index < newSize; index++) {
                CityInfo oldCity = ((CityInfo) activity.monitoredCities.get(index)).clone();
                CityInfo newCity = (CityInfo) activity.displayCityList.get(index);
                if (!(newCity == null || oldCity == null)) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("reArrangeCity old id = ");
                    builder.append(oldCity.getCityId());
                    builder.append("old sequeneid = ");
                    builder.append(oldCity.mSequenceId);
                    builder.append("new id = ");
                    builder.append(newCity.getCityId());
                    builder.append("new sequeneid = ");
                    builder.append(newCity.mSequenceId);
                    Logger2.d("ManageEditCityActivity", builder.toString());
                    if (oldCity.mSequenceId != newCity.mSequenceId) {
                        CityInfo newCityNew = newCity.clone();
                        newCityNew.setSequenceId(oldCity.getSequenceId());
                        activity.updateCityInfo(newCityNew);
                        activity.sendCityBroadcast("com.hihonor.android.action.CITYINFO_CHANGE", newCityNew.getCityId());
                        updateMonitored = true;
                    }
                }
            }
            // Only clones received the new ids, so the display list is reloaded when any city was
            // updated.
            if (updateMonitored) {
                activity.displayCityList = activity.queryDisplayCityInfoList();
            }
        }
        // Reports event 18 with the remaining city count as JSON.
        Preconditions.reportHiEvent(activity, 18,
                String.format("{\"count\":%d}", activity.displayCityList.size()));
        // An empty list opens add-city instead of leaving with should_exit.
        if (activity.displayCityList.size() == 0) {
            activity.startAddCity();
        } else {
            Intent intent = new Intent();
            intent.putExtra("should_exit", true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.activityHandler.sendEmptyMessageDelayed(1, 50);
        }
    }

    /**
     * Mode 1 makes CityActionClickListener handle the toolbar icons. Because this is a field
     * initializer, the listener exists before onCreate passes it to the toolbar.
     */
    private View.OnClickListener clickListener = new CityActionClickListener(this, 1);
}
