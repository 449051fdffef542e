package com.hihonor.android.totemweather.city.search;

import com.hihonor.android.totemweather.AppUtils;
import android.animation.Animator;
import android.app.ActionBar;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.totemweather.ActionRunnable3;
import com.hihonor.android.totemweather.ActivityCallback;
import com.hihonor.android.totemweather.ClickDispatcher;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.ImmersiveMode;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MaskMode;
import com.hihonor.android.totemweather.ObserverAdapter;
import com.hihonor.android.totemweather.PermissionResultCallback;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SearchFocusListener;
import com.hihonor.android.totemweather.ViewStyleBuilder;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.common.NoStickyLiveData;
import com.hihonor.android.totemweather.location.LocationBean;
import com.hihonor.android.totemweather.secondpage.fragment.BaseFragment;
import com.hihonor.android.view.HwSearchAnimationUtils;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;

import java.util.List;

/**
 * Hosts a search box above one fragment container. List modes: 11 shows SearchCityFragment, 12
 * shows UsualCityFragment, and 13 is a back request that ends on the usual list or closes the
 * screen.
 */
public final class SearchCityActivity extends DataMoniterActivity {
    private static final String KEY_CUR_LIST_MODE = "key_cur_list_mode";

    private static final String TAG = "THC_SearchCityActivity";

    private static final String SEARCH_FRAGMENT_TAG = "SearchCityFragment";

    private static final String USUAL_FRAGMENT_TAG = "UsualCityFragment";

    private LinearLayout backContainer;

    private LinearLayout searchViewHolder;

    private LinearLayout maskLayer;

    private HwSearchView searchView;

    private NewSearchCityViewModel viewModel;

    private SearchCityFragment searchCityFragment;

    private UsualCityFragment usualCityFragment;

    /**
     * Saved in onSaveInstanceState. On restore only 11 is kept and anything else becomes 12.
     */
    private int listMode = 12;

    private final LocationGpsPermissionsAgent locationGpsPermissionsAgent = new LocationGpsPermissionsAgent();

    private HwToolbar toolbar;

    private HwImageView backIcon;

    public static void performBackClick(SearchCityActivity activity) {
        View backIcon = activity.backIcon;
        if (backIcon != null) {
            backIcon.performClick();
        }
    }

    /**
     * The animator needs the view attached to a window. Otherwise the call is posted so it runs
     * after attachment.
     */
    public static void showSearchAnimationWhenAttached(HwSearchView view, SearchCityActivity activity, boolean isStart) {
        if (view.isAttachedToWindow()) {
            activity.showSearchAnimation(isStart);
        } else {
            // 视图尚未附加到窗口时，延后执行动画
            view.post(new ActionRunnable3(3, activity, isStart));
        }
    }

    /**
     * Same path as the system back key, so both behave alike.
     */
    public static void dispatchBack(SearchCityActivity activity) {
        activity.switchFragment(13);
    }

    public static void accessShowSearchAnimation(SearchCityActivity activity, boolean isStart) {
        activity.showSearchAnimation(isStart);
    }

    /**
     * An empty keyword shows the usual-city list, any other text shows search results. The view
     * model is asked to search in both cases, including the empty one.
     */
    public static final void doQueryTextChange(SearchCityActivity activity, String keyword) {
        Logger2.debug(TAG, "doQueryTextChange: " + keyword);
        if (TextUtils.isEmpty(keyword)) {
            activity.switchFragment(12);
        } else {
            activity.switchFragment(11);
        }
        NewSearchCityViewModel newSearchCityViewModel = activity.viewModel;
        if (newSearchCityViewModel != null) {
            newSearchCityViewModel.search(keyword);
        }
    }

    public static final void accessRefreshLocation(SearchCityActivity activity, boolean isEnabled, boolean isAuthorized) {
        activity.refreshLocation(isEnabled, isAuthorized);
    }

    /**
     * The back icon is hidden and its Y offset reset only when an animator is returned. A null
     * animator leaves the icon as it was.
     */
    private final void playCancelAnimation() {
        Animator exitAnimator = HwSearchAnimationUtils.getSearchBelowActionBarCancelAnimator(
            this, toolbar, searchView, maskLayer, searchViewHolder, backContainer);
        if (exitAnimator != null) {
            exitAnimator.start();
            HwImageView hwImageView = backIcon;
            if (hwImageView != null) {
                hwImageView.setVisibility(4);
                hwImageView.setY(0.0f);
            }
        }
    }

    /**
     * Counterpart of playCancelAnimation: the back icon becomes visible only if the enter animator
     * exists.
     */
    private final void showSearchAnimation(boolean isStart) {
        if (isStart) {
            Animator searchInAnimator = HwSearchAnimationUtils.getSearchBelowActionBarSearchAnimator(
                this, null, toolbar, searchView, maskLayer, searchViewHolder, backContainer);
            if (searchInAnimator != null) {
                searchInAnimator.start();
                HwImageView hwImageView = backIcon;
                if (hwImageView != null) {
                    hwImageView.setVisibility(0);
                    hwImageView.setY(0.0f);
                }
            }
        } else {
            playCancelAnimation();
        }
    }

    /**
     * Back (13) first clears a focused search box and its text, then falls through to show the
     * usual list. A second back with no focus animates out and finishes without touching listMode.
     * With no search view, 13 acts like 12.
     */
    private final void switchFragment(int listType) {
        SearchCityFragment searchFragment;
        UsualCityFragment usualFragment;
        boolean isFindFmSucByTag = true;
        BaseFragment baseFragment = null;
        if (listType == 13) {
            HwSearchView hwSearchView = searchView;
            if (hwSearchView != null) {
                if (hwSearchView.hasFocus()) {
                    hwSearchView.clearFocus();
                    hwSearchView.setQuery("", false);
                } else {
                    playCancelAnimation();
                    finish();
                    return;
                }
            }
        }
        // Set before the switch, so an unknown listType is still stored even though no transaction
        // follows.
        listMode = listType;
        switch (listType) {
            case 13:
            case 12:
                Logger2.debug(TAG, "UsualFm--fmTag: UsualCityFragment");
                // Reuse order: cached field, then a fragment the manager restored under the tag,
                // then a new one. This avoids a second copy after recreation.
                UsualCityFragment cachedUsualFragment = this.usualCityFragment;
                if (cachedUsualFragment == null) {
                    // The lookup tag must equal the simple class name, because the add below uses
                    // getSimpleName() as the tag.
                    Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag(USUAL_FRAGMENT_TAG);
                    UsualCityFragment foundUsualFragment = null;
                    if (findFragmentByTag instanceof UsualCityFragment)
                        foundUsualFragment = (UsualCityFragment) findFragmentByTag;
                    if (foundUsualFragment == null) {
                        usualFragment = new UsualCityFragment();
                    } else {
                        usualFragment = foundUsualFragment;
                    }
                } else {
                    usualFragment = cachedUsualFragment;
                }
                this.usualCityFragment = usualFragment;
                baseFragment = usualFragment;
                break;
            case 11:
                Logger2.debug(TAG, "SearchFm--fmTag: SearchCityFragment");
                SearchCityFragment cachedSearchFragment = this.searchCityFragment;
                if (cachedSearchFragment == null) {
                    Fragment findFragmentByTag2 = getSupportFragmentManager().findFragmentByTag(SEARCH_FRAGMENT_TAG);
                    SearchCityFragment foundSearchFragment = null;
                    if (findFragmentByTag2 instanceof SearchCityFragment)
                        foundSearchFragment = (SearchCityFragment) findFragmentByTag2;
                    if (foundSearchFragment == null) {
                        searchFragment = new SearchCityFragment();
                    } else {
                        searchFragment = foundSearchFragment;
                    }
                } else {
                    searchFragment = cachedSearchFragment;
                }
                this.searchCityFragment = searchFragment;
                baseFragment = searchFragment;
                break;
            default:
                break;
        }
        // Unknown listType values leave baseFragment null, so the visible fragment stays
        // unchanged.
        if (baseFragment != null) {
            try {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                Preconditions.checkNotNullExpressionValue(beginTransaction, "beginTransaction(...)");
                String cls = baseFragment.getClass().getSimpleName();
                boolean isAdded = baseFragment.isAdded();
                Fragment findFmByTag = getSupportFragmentManager().findFragmentByTag(cls);
                if (findFmByTag == null) {
                    isFindFmSucByTag = false;
                }
                Logger2.debug(TAG, "FindFm--findFmTag: " + cls + ", isAdded: " + isAdded + "," + " isFindFmSucByTag: " + isFindFmSucByTag);
                // Add only when the fragment is neither added nor findable by tag. Adding the same
                // instance twice makes the fragment manager throw.
                if (!isAdded && !isFindFmSucByTag) {
                    beginTransaction.add(R.id.city_list_container, baseFragment, cls);
                }
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                Preconditions.checkNotNullExpressionValue(fragments, "getFragments(...)");
                // Hide every other fragment so exactly one list is visible in the shared
                // container.
                for (Fragment fragment : fragments) {
                    if (!Preconditions.equalsNullable(fragment, baseFragment)) {
                        beginTransaction.hide(fragment);
                    }
                }
                beginTransaction.show(baseFragment);
                beginTransaction.commit();
                // Makes the switch take effect before this method returns. Any failure, such as
                // committing after state is saved, is logged and closes the screen.
                getSupportFragmentManager().executePendingTransactions();
            } catch (Exception exc) {
                Logger2.error(TAG, "switchFragment error : " + exc.getMessage());
                finish();
            }
        }
    }

    /**
     * Locating starts only when location is enabled and authorized, and either no location exists
     * yet or the existing one has not succeeded. A successful location is not re-requested.
     */
    private final void refreshLocation(boolean isEnabled, boolean isAuthorized) {
        LocationBean location;
        NewSearchCityViewModel newSearchCityViewModel = viewModel;
        if (newSearchCityViewModel != null) {
            newSearchCityViewModel.updateEnabled(isEnabled, isAuthorized);
        }
        NewSearchCityViewModel newSearchCityViewModel2 = viewModel;
        if (newSearchCityViewModel2 != null && (location = newSearchCityViewModel2.getLocation()) != null) {
            if (isEnabled && isAuthorized && !location.hasSuccess()) {
                NewSearchCityViewModel newSearchCityViewModel3 = viewModel;
                if (newSearchCityViewModel3 != null) {
                    newSearchCityViewModel3.startLocating();
                }
            }
        } else if (isEnabled && isAuthorized) {
            NewSearchCityViewModel newSearchCityViewModel4 = viewModel;
            if (newSearchCityViewModel4 != null) {
                newSearchCityViewModel4.startLocating();
            }
        }
    }

    /**
     * Does not call super. The first back press may only clear the search box; see switchFragment.
     */
    @Override
    public void onBackPressed() {
        switchFragment(13);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The UI mode is set before super.onCreate so the style is in place when the window is
        // created.
        ViewStyleBuilder styleBuilder = new ViewStyleBuilder(this);
        styleBuilder.setImmersiveMode(ImmersiveMode.MODE_FULLSCREEN);
        styleBuilder.setMaskMode(MaskMode.MODE_MASK_NIGHT);
        setMUikitModeCompat(styleBuilder.build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_select_city);

        boolean isOversea = !BuildersKt.isSimplifiedScript();
        // Closes unless the script is simplified and isChinaAds() holds. The early return leaves
        // every field null, which the null checks in the other methods tolerate.
        boolean shouldFinishActivity = isOversea || !Preconditions.isChinaAds();
        if (shouldFinishActivity) {
            finish();
            return;
        }

        int toolbarTextColorResId = R.color.android_attr_text_color_primary_inverse;

        // 1. 初始化 Toolbar
        HwToolbar toolbar = (HwToolbar) findViewById(R.id.tool_bar);
        if (toolbar != null) {
            setActionBar(toolbar);
        }
        this.toolbar = toolbar;

        // 2. 设置 Toolbar 样式和行为
        if (toolbar != null) {
            // 沉浸式逻辑（区分 Android 版本）
            int currentSdkVersion = Build.VERSION.SDK_INT;
            int android14Api = 34;
            // Strictly greater: API 34 itself does not get the immersive effect.
            boolean isAboveAndroid14 = currentSdkVersion > android14Api;
            if (isAboveAndroid14) {
                toolbar.setImmersiveEffectEnable(true);
            }

            // 配置 ActionBar
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                // 显示返回箭头
                actionBar.setDisplayOptions(4, 4);

                // 设置返回图标
                int backIconResId = R.drawable.toolbar_previous;
                actionBar.setHomeAsUpIndicator(backIconResId);
            }
        }

        // 3. 初始化返回按钮 ImageView
        HwImageView backIcon = (HwImageView) findViewById(R.id.iv_back);
        this.backIcon = backIcon;
        if (backIcon != null) {
            Drawable backDrawable = backIcon.getDrawable();

            // 设置图标颜色
            int iconColor = getResources().getColor(
                    AppUtils.getMappedThemeResource(toolbarTextColorResId, this)
            );
            backDrawable.setTint(iconColor);

            // 重新设置到 ImageView，应用新颜色
            backIcon.setImageDrawable(backDrawable);

            // 设置无障碍描述
            Resources resources = getResources();
            int identifier;
            String homeIconDescription;
            // getIdentifier returns 0 when the platform string is missing. The description then
            // falls back to empty.
            if (resources != null
                    && (identifier = resources.getIdentifier("action_bar_up_description", "string", "android")) != 0) {
                homeIconDescription = resources.getString(identifier);
            } else {
                homeIconDescription = "";
            }
            backIcon.setContentDescription(homeIconDescription);

            // 设置沉浸式效果 + 点击事件
            AppUtils.setImmersiveEffectIcons(backIcon);
            backIcon.setOnClickListener(new ClickDispatcher(this, 0));
        }

        // 4. 初始化 UI 容器布局
        backContainer = (LinearLayout) findViewById(R.id.back_container);  // 返回按钮容器
        searchViewHolder = (LinearLayout) findViewById(R.id.sv_holder);      // 搜索框容器
        FrameLayout cityListContainer = (FrameLayout) findViewById(R.id.city_list_container);  // Fragment容器

        // 5. 初始化遮罩层
        LinearLayout maskLayer = (LinearLayout) findViewById(R.id.mask_layer);
        // 遮罩层点击事件
        maskLayer.setOnClickListener(new ClickDispatcher(this, 1));
        // 遮罩层初始隐藏
        int goneState = View.GONE;
        // The mask stays gone until the search animators show it.
        maskLayer.setVisibility(goneState);
        this.maskLayer = maskLayer;

        // 6. 初始化 SearchView
        HwSearchView hwSearchView = (HwSearchView) findViewById(R.id.searchView);
        this.searchView = hwSearchView;
        if (hwSearchView != null) {
            initSearchView();
        }

        // 7. 初始化 ViewModel
        NewSearchCityViewModel viewModel = new ViewModelProvider(this).get(NewSearchCityViewModel.class);
        this.viewModel = viewModel;
        if (viewModel != null) {
            NoStickyLiveData liveData = viewModel.getEventLiveData();
            if (liveData != null) {
                ActivityCallback callback = new ActivityCallback(this, 0);
                liveData.observe(this, new ObserverAdapter(0, callback));
            }
        }

        // 8. 设置初始 Fragment 模式
        int initialFragmentMode;
        // A saved 13 is not replayed. It would run the back logic and could finish the activity
        // during creation.
        if (savedInstanceState != null) {
            int savedMode = savedInstanceState.getInt(KEY_CUR_LIST_MODE, 12);
            initialFragmentMode = savedMode == 11 ? 11 : 12;
        } else {
            initialFragmentMode = 12;
        }
        switchFragment(initialFragmentMode);

        // 9. 设置定位与权限回调
        LocationGpsPermissionsAgent locationGpsPermissionsAgent = this.locationGpsPermissionsAgent;
        // The agent is also registered as a lifecycle observer, so it receives this activity's
        // lifecycle events.
        locationGpsPermissionsAgent.registerReceivers(this);
        locationGpsPermissionsAgent.setListener(new MyLocationGpsStateListener(this));
        locationGpsPermissionsAgent.setCallback(new PermissionResultCallback(this, 1));
        getLifecycle().addObserver(locationGpsPermissionsAgent);
    }

    private void initSearchView() {
        HwSearchView searchView = this.searchView;
        if (searchView == null) {
            return;
        }
        // 展开搜索框
        searchView.setIconified(false);
        // The box is expanded but made non-focusable and unfocused, so the screen opens without
        // the keyboard.
        searchView.onActionViewExpanded();
        String searchDefaultText = getString(R.string.search_default_text);
        searchView.setQueryHint(searchDefaultText);
        searchView.setFocusable(false);
        searchView.setOnQueryTextListener(new SearchCityActivity$initSearchCityViews$2$1(this, searchView));
        searchView.clearFocus();
        // Registered after clearFocus, so that initial clearing does not reach the focus listener.
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this, searchView));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A null event is ignored without calling super.
        if (event == null) {
            return false;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Back is routed through onBackPressed and never reaches super.onKeyDown.
        onBackPressed();
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterNotNull(permissions, "permissions");
        Preconditions.checkParameterNotNull(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationGpsPermissionsAgent locationGpsPermissionsAgent = this.locationGpsPermissionsAgent;
        if (locationGpsPermissionsAgent != null) {
            locationGpsPermissionsAgent.onPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume because settings or permissions may have changed while the
        // screen was away.
        refreshLocation(AppUtils.isLocationAvailable(this), FloatFormatter.hasAllLocationPermissions(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Preconditions.checkParameterNotNull(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CUR_LIST_MODE, listMode);
    }

    public static final int NO_MODE = 0;

}
