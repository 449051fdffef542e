/*
 * Runs the screen where the user picks the city shown by one weather card widget, whose id arrives
 * in the launching intent. On creation the monitored cities are split into a location city and
 * history cities. A background loader then filters the list, holds back the cities past a size
 * limit and posts message 204 to the handler. Typing in the search view cancels any earlier
 * search, submits a new online query on a cached executor and switches the views with setListMode.
 * Results and failures come back as handler messages 206 and 208. Picking a city writes it to the
 * card, broadcasts the change and returns it as the activity result. Static package-level helpers
 * let other classes in the package read and change this activity's state.
 */
package com.hihonor.android.totemweather.edit;

import com.hihonor.android.totemweather.BuildersKt;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.cust.HwCustUtils;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.ViewClickListener;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.edit.adapter.EditListRecycleViewAdapter;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.EnabledFlag;
import com.hihonor.android.totemweather.AdaptationChecker;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.FoldStateListener;
import com.hihonor.android.totemweather.EditCityInsetsListener;
import com.hihonor.android.totemweather.ActivityUtils;
import com.hihonor.android.totemweather.CitySearchAdapter;
import com.hihonor.android.totemweather.widget.customize.CustomizeBottomSheet;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.DelayedActionHandler;
import com.hihonor.android.totemweather.AlertDialogFragment;
import com.hihonor.android.widget.HwToolbar;
import android.widget.ListView;
import android.widget.SearchView;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwsubheader.widget.HwSubHeader;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

import velrivo.src.com.hihonor.android.totemweather.dialog.VelriVoDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Everything is shown inside a bottom sheet. Closing is done by collapsing that sheet, and the
 * activity finishes itself in onStop.
 */
public class EditCityActivity extends DataMoniterActivity {

    public static final int DEFAULT_MODE = 0;

    private View.OnClickListener mMaskClickListener = new ClearSearchClickListener(this);

    /**
     * Static, so it is shared by every instance. onCreate resets it to -1, setSearchState writes
     * it and getSearchState reads it.
     */
    private static int sState;

    private String mCityName;

    /**
     * Read from the "local_city_info" intent extra and handed to the usual-city adapter. It stays
     * null if parsing the extra throws.
     */
    private CityInfo mLocalCityInfo;

    /**
     * The monitored city flagged as the location city, found in onCreate. It decides the count
     * limit and the duplicate filtering in filterCityList.
     */
    private CityInfo mLocationCityInfo;

    private WeatherDataManager mDataManager;

    private Handler mHandler;

    private EditListRecycleViewAdapter mUsualAdapter = null;

    /**
     * Computed in filterCityList from the unfiltered count, and read by other classes through
     * canAddMore.
     */
    private boolean mCanAddMore;

    private SearchView mSearchView;

    private View mUsualCityLayout;

    private HwRecyclerView mUsualCityGrid;

    private CityQueryListener mSearchQueryListener;

    private ListView mCityHistoryList;

    private RelativeLayout mSearchInclude;

    private CitySearchAdapter mSearchAdapter = null;

    /**
     * -1 until the first mode is set. setListMode returns early when asked for the current mode.
     */
    private int mListMode = -1;

    private HwToolbar mToolBar;

    private LinearLayout mMaskLayer;

    private HwProgressBar mSearchProgressBar;

    private HwTextView mSearchProgressText;

    private RelativeLayout mTextHintLayout;

    private HwSubHeader mSubHeader;

    private CustomizeBottomSheet mBottomSheet;

    private HwTextView mNoCityText;

    /**
     * Defaults to 0 when the intent has no "card_widget_id" extra. It is written into CardInfo and
     * into the update broadcast.
     */
    private int mWidgetId;

    /**
     * Set from outside through setSelectedCity. onWeatherInfoChange saves it once weather arrives
     * for a city with the same city code.
     */
    private CityInfo mSelectedCity = null;

    /**
     * createObj may yield null, so every use checks for null first.
     */
    private VelriVoDialogHelper mDialogHelper = (VelriVoDialogHelper) HwCustUtils.createObj(
            VelriVoDialogHelper.class, new Object[0]);

    /**
     * Static, so one lock serves all instances. It guards mCityList and mUsualCities between the
     * background loader, the UI-thread update and onDestroy.
     */
    private static final Object sLock = new Object();

    /**
     * A copy-on-write list, so iterating it never throws a concurrent modification error while the
     * loader or updateUsualCities changes it.
     */
    private List mCityList = new CopyOnWriteArrayList<>();

    /**
     * The non-location monitored cities collected in onCreate. They are handed to each new
     * CitySearchAdapter along with the results.
     */
    private ArrayList mHistoryCities = new ArrayList<>(10);

    /**
     * How many cities stay in mCityList after loading. Every entry from this index on is moved to
     * mUsualCities and appended later.
     */
    private int mMaxCityCount;

    /**
     * Keeps initViews to a single run. onDestroy resets it to false.
     */
    private boolean mViewsInited = false;

    /**
     * The online search currently submitted, or null when none is pending. showSearchResult clears
     * it, and a cancelled task makes that method discard its results.
     */
    private Future mSearchTask;

    /**
     * Holds the trimmed query. Empty means no search, which sends showSearchResult back to mode 0.
     */
    private String mSearchText = "";

    /**
     * The cities the loader held back from mCityList. updateUsualCities appends them to the list
     * once the grid exists.
     */
    private ArrayList mUsualCities = new ArrayList<>(10);

    private DelayedActionHandler mDelayHandler = new DelayedActionHandler(this);

    private AdapterView.OnItemClickListener mHistoryItemClickListener = new PresetItemClickListener(this);

    /**
     * Rebuilds mCityList from the given list. It keeps a city if no location city is known, if the
     * city is itself the location city, or if its code differs from the location city's code; the
     * city must also have a non-empty display name. So a plain copy of the location city is
     * dropped.
     */
    private void filterCityList(List<CityInfo> list) {
        mCityList = new CopyOnWriteArrayList<CityInfo>();
        int count = 0;
        if (list != null && list.size() > 0) {
            count = list.size();
        }
        // The count is taken before filtering. With a location city, 9 cities give true and 10
        // give false; without one, 8 give true and 9 give false.
        mCanAddMore = mLocationCityInfo != null ? count < 10 : count < 9;
        if (list != null) {
            for (int index = 0, size = list.size(); index < size; index++) {
                CityInfo cityInfo = list.get(index);
                if ((mLocationCityInfo == null || cityInfo.isLocationCity()
                        || !TextUtils.equals(
                                mLocationCityInfo.getCityCode(), cityInfo.getCityCode()))
                        && !TextUtils.isEmpty(cityInfo.getDisplayName(this))) {
                    mCityList.add(cityInfo);
                }
            }
        }
    }

    /**
     * Returns the shared static state last written by setSearchState, or -1 after any onCreate.
     */
    public static int getSearchState() {
        return sState;
    }

    /**
     * Does nothing while the window has no decor view or no window token, since hiding the
     * keyboard needs that token.
     */
    private void hideInputMethod() {
        InputMethodManager imm;
        View view = getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            Object obj = getSystemService("input_method");
            if (obj instanceof InputMethodManager) {
                imm = (InputMethodManager) obj;
            } else {
                imm = null;
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Runs lazily on the first search text change and is guarded by mViewsInited. It looks up the
     * search-result views, sets the history item listener and binds the scrollbar if the layout
     * has one.
     */
    private void initViews() {
        if (!mViewsInited) {
            RelativeLayout searchLayout = findViewById(R.id.city_add_search_layout);
            AppUtils.sidePaddingAdapter(searchLayout);
            mSearchInclude = findViewById(R.id.searchcity_include);
            mTextHintLayout = findViewById(R.id.textview_hint_layout);
            mSubHeader = findViewById(R.id.subheader_area);
            mNoCityText = findViewById(R.id.layout_no_city);
            mCityHistoryList = findViewById(R.id.city_history_list);
            mCityHistoryList.setOnItemClickListener(mHistoryItemClickListener);
            HwScrollbarView scrollbarView = searchLayout.findViewById(R.id.scrollbar);
            if (scrollbarView != null) {
                HwScrollbarHelper.bindListView(mCityHistoryList, scrollbarView);
            }
            mViewsInited = true;
        }
    }

    /**
     * Posts message 208 with a status code in arg1 and the query in obj. It first removes any
     * pending 208, so only the latest status stays queued. Nothing is sent after onDestroy has
     * nulled the handler.
     */
    private void sendSearchMessage(int arg, String str) {
        Handler handler = mHandler;
        if (handler == null) {
            return;
        }
        if (handler.hasMessages(208)) {
            handler.removeMessages(208);
        }
        Message message = Message.obtain();
        message.what = 208;
        message.arg1 = arg;
        message.obj = str;
        handler.sendMessage(message);
    }

    /**
     * Runs with the results of an online search, or with null after an error. It returns early
     * once the activity is destroyed.
     */
    private void showSearchResult(ArrayList arrayList) {
        if (isDestroyed()) {
            Logger2.warn("EditCityActivity", "activity is destory, return");
            return;
        }
        // A task that was cancelled while its results were on the way has them replaced by null,
        // which shows the no-city state. The task field is cleared in either case so the next
        // query starts fresh.
        if (mSearchTask != null) {
            ArrayList arrayList2 = arrayList;
            if (mSearchTask.isCancelled()) {
                Logger2.info("EditCityActivity", "cancel running task,so we should show no city found");
                arrayList2 = null;
            }
            arrayList = arrayList2;
            Logger2.info("EditCityActivity", "onSearchOnlineFinish,reset runningTask");
            mSearchTask = null;
        }
        if (arrayList == null) {
            arrayList = new ArrayList(10);
        }
        // A new adapter is built for every result set and is only attached to the list when
        // setListMode enters mode 2.
        mSearchAdapter = new CitySearchAdapter(getApplicationContext(), arrayList, mHistoryCities, mSearchText);
        // An empty query returns to the usual list (mode 0) instead of showing results.
        setListMode(!TextUtils.isEmpty(mSearchText) && mSearchText.length() > 0 ? 2 : 0);
        // Re-enables the search view that lockSearchControls disabled.
        updateControlState(false);
    }

    // Mode 2 shows the search results, 3 the searching state, 0 and 4 the usual city list.
    private void setListMode(final int mode) {
        // Ignored after destruction or when the mode is unchanged. So calling it twice with the
        // same mode does not redo the view changes.
        if (isDestroyed()) {
            Logger2.warn("EditCityActivity", "activity destoryed, setListMode return !!!");
        } else if (mListMode == mode) {
        } else {
            ExceptionLogger.logDebugWithInt("setListMode mode = ", mode, "EditCityActivity");
            // Only mode 3 leaves this false, so only the searching state shows the progress bar
            // and text.
            boolean hideProgress = false;
            if (mode == 0) {
                SearchView searchView2 = mSearchView;
                if (searchView2 != null) {
                    // Mode 0 also empties the query and drops focus. Mode 4 keeps the text and
                    // only swaps the views.
                    searchView2.setQuery("", false);
                    ((View) mSearchView).clearFocus();
                }
                View searchInclude = mSearchInclude;
                if (searchInclude != null) {
                    searchInclude.setVisibility(8);
                }
                View usualCityLayout = mUsualCityLayout;
                if (usualCityLayout != null) {
                    usualCityLayout.setVisibility(0);
                }
                View maskLayer = mMaskLayer;
                if (maskLayer != null) {
                    maskLayer.setVisibility(8);
                }
                hideProgress = true;
            } else if (mode == 4) {
                View searchInclude2 = mSearchInclude;
                if (searchInclude2 != null) {
                    searchInclude2.setVisibility(8);
                }
                View usualCityLayout2 = mUsualCityLayout;
                if (usualCityLayout2 != null) {
                    usualCityLayout2.setVisibility(0);
                }
                View maskLayer2 = mMaskLayer;
                if (maskLayer2 != null) {
                    maskLayer2.setVisibility(8);
                }
                hideProgress = true;
            } else if (mode == 2) {
                if (mSearchAdapter != null) {
                    Object item = mSearchAdapter.getItem(0);
                    if (item instanceof CityInfo) {
                        CityInfo firstCity = (CityInfo) item;
                    }
                }
                View usualCityLayout3 = mUsualCityLayout;
                if (usualCityLayout3 != null) {
                    usualCityLayout3.setVisibility(8);
                }
                // The search adapter is attached only here, so the list shows the last results
                // built by showSearchResult.
                mCityHistoryList.setAdapter(mSearchAdapter);
                mCityHistoryList.setVisibility(0);
                mSearchInclude.setVisibility(0);
                String string = getResources().getString(R.string.all_city);
                String upperCase = string != null ? string : "";
                if (mSubHeader != null) {
                    HwTextView hwTextView = mSubHeader.findViewById(R.id.hwsubheader_title_left);
                    // The English locale keeps the uppercasing the same whatever the device
                    // language.
                    hwTextView.setText(upperCase.toUpperCase(Locale.ENGLISH));
                    hwTextView.setMaxLines(2);
                    View viewById = mSubHeader.findViewById(R.id.subheader_content);
                    viewById.setBackgroundColor(
                            getResources().getColor(R.color.transparent_color));
                    viewById.setClickable(false);
                    // The sheet (magic_dialog_bg) is light: the header in the sheet's grey, as "No city".
                    hwTextView.setTextColor(getResources().getColor(R.color.textColorgrey));
                    ((ViewGroup) mSubHeader.findViewById(R.id.hwsubheader_action_right_container))
                            .setVisibility(8);
                }
                // An empty result set shows the no-city text with its drawable on top and hides
                // the hint layout. A null adapter skips this check and goes to the else branch.
                if (mSearchAdapter != null && mSearchAdapter.getCount() <= 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_weather_no_cities_dark);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mNoCityText.setCompoundDrawables(null, drawable, null, null);
                    // The sheet is light in the system's dark mode too (the list's adapter has put the
                    // page on ThemeDark, whose secondary text is light).
                    mNoCityText.setTextColor(getResources().getColor(R.color.textColorgrey));
                    mNoCityText.setVisibility(0);
                    mTextHintLayout.setVisibility(8);
                } else {
                    mNoCityText.setVisibility(8);
                }
                View maskLayer4 = mMaskLayer;
                if (maskLayer4 != null) {
                    maskLayer4.setVisibility(8);
                }
                hideProgress = true;
            } else if (mode == 3) {
                View searchInclude3 = mSearchInclude;
                if (searchInclude3 != null) {
                    searchInclude3.setVisibility(0);
                }
                View usualCityLayout4 = mUsualCityLayout;
                if (usualCityLayout4 != null) {
                    usualCityLayout4.setVisibility(8);
                }
                View textHintLayout = mTextHintLayout;
                if (textHintLayout != null) {
                    textHintLayout.setVisibility(8);
                }
                View historyList = mCityHistoryList;
                if (historyList != null) {
                    historyList.setVisibility(8);
                }
                View noCityText = mNoCityText;
                if (noCityText != null) {
                    noCityText.setVisibility(8);
                }
                View maskLayer3 = mMaskLayer;
                if (maskLayer3 != null) {
                    maskLayer3.setVisibility(0);
                }
            } else {
                // Any other mode only logs, hides the progress views and is still stored as the
                // current mode.
                Logger2.info("EditCityActivity", "mode");
                hideProgress = true;
            }
            mListMode = mode;
            View searchProgressBar2 = mSearchProgressBar;
            if (searchProgressBar2 != null) {
                searchProgressBar2.setVisibility(hideProgress ? 8 : 0);
            }
            View progressText2 = mSearchProgressText;
            if (progressText2 != null) {
                progressText2.setVisibility(hideProgress ? 8 : 0);
            }
            // The sheet scrolls the result list in mode 2 and the usual-city grid in every other
            // mode.
            mBottomSheet
                    .setScrollableViewId(mode == 2 ? R.id.city_history_list : R.id.usual_citys_grid);
        }
    }

    /**
     * Writes the city's code, type, weather id and city id to the card for mWidgetId. A null city
     * is ignored.
     */
    private void saveSelectedCity(CityInfo cityInfo) {
        if (cityInfo == null) {
            return;
        }
        CardInfo cardInfo = new CardInfo();
        cardInfo.setWidgetId(mWidgetId);
        cardInfo.setCityCode(cityInfo.getCityCode());
        cardInfo.setCityType(cityInfo.getCityType());
        cardInfo.setWeatherId(cityInfo.getWeatherId());
        cardInfo.setCityId(cityInfo.getCityId());
        // It stays -1 if the remote call throws, and -1 means nothing is broadcast and no result
        // is set.
        int updateCardRes = -1;
        try {
            updateCardRes = mDataManager.updateCardInfo(cardInfo);
        } catch (RemoteException e) {
            Logger2.error("EditCityActivity", "updateCardInfo catch RemoteException");
        }
        if (updateCardRes != -1) {
            Intent intent = new Intent();
            intent.setAction("weather_update_card_info");
            intent.putExtra("local_city_info", cityInfo);
            // The widget id is sent as a string, for example "17" rather than the int 17.
            intent.putExtra("card_widget_id", "" + mWidgetId);
            try {
                // Only receivers holding this permission get the update.
                sendBroadcast(intent, "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
                Intent intent2 = getIntent();
                intent2.putExtra("local_city_info", cityInfo);
                // -1 is Activity.RESULT_OK. The intent carries the chosen city back to the caller.
                setResult(-1, intent2);
                // This collapses the bottom sheet rather than finishing directly.
                onBackPressed();
            } catch (Exception e2) {
                ExceptionLogger.logExceptionMessage(
                        e2, new StringBuilder("send updateCardInfo "), "EditCityActivity");
            }
        }
    }

    /**
     * true locks the search view against input and focus while a search is handled, and false
     * unlocks it again.
     */
    private void updateControlState(boolean searchState) {
        Logger2.debug("EditCityActivity", "updateControlState search=" + searchState);
        ((View) mSearchView).setEnabled(!searchState);
        ((View) mSearchView).setFocusableInTouchMode(!searchState);
    }

    /**
     * Runs on the single background executor started in onCreate. Filtering and splitting happen
     * under sLock so that onDestroy cannot clear the list halfway through.
     */
    public static void initUsualCityData(EditCityActivity editCityActivity) {
        List<CityInfo> monitorCityList = editCityActivity.queryMonitorCityInfoList();
        synchronized (sLock) {
            editCityActivity.filterCityList(monitorCityList);
            List<CityInfo> cityList = editCityActivity.mCityList;
            if (cityList != null) {
                int size = cityList.size();
                int usualCityStartPos = editCityActivity.mMaxCityCount;
                // For example, with mMaxCityCount 5 and 8 filtered cities, the entries at indices
                // 5, 6 and 7 go to mUsualCities and the list keeps 5.
                if (size > usualCityStartPos) {
                    while (usualCityStartPos < size) {
                        editCityActivity.mUsualCities.add(cityList.get(usualCityStartPos));
                        usualCityStartPos++;
                    }
                    try {
                        // removeAll removes every element equal to one that was moved, not only
                        // those at the moved positions.
                        cityList.removeAll(editCityActivity.mUsualCities);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Logger2.error(
                                "EditCityActivity",
                                "mUsualCityList.removeAll failure, ");
                    }
                }
                Logger2.info("EditCityActivity", "initCommonCityData complete");
                // Message 204 is posted only while the handler exists, since onDestroy sets it to
                // null.
                if (editCityActivity.mHandler != null) {
                    editCityActivity.mHandler.sendEmptyMessage(204);
                }
            }
        }
    }

    /**
     * Sets the side margins of the sheet's drag layout and shrinks its width to match. For
     * example, on a 1080-pixel screen with margins 48 and 48, the width is 984. It does nothing if
     * the layout is missing or its params are not margin params.
     */
    public static void setBottomSheetMargin(
            EditCityActivity editCityActivity, int marginLeft, int marginRight) {
        ViewGroup.MarginLayoutParams layoutParams;
        if (editCityActivity.mBottomSheet.getDragOuterLayoutView() != null) {
            ViewGroup.LayoutParams layoutParams2 =
                    editCityActivity.mBottomSheet.getDragOuterLayoutView().getLayoutParams();
            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                layoutParams = (ViewGroup.MarginLayoutParams) layoutParams2;
                layoutParams.leftMargin = marginLeft;
                layoutParams.rightMargin = marginRight;
                layoutParams.width = AppUtils.getScreenWidthPixels() - marginLeft - marginRight;
                editCityActivity
                        .mBottomSheet
                        .getDragOuterLayoutView()
                        .setLayoutParams(layoutParams);
            }
        }
    }

    static boolean canAddMore(EditCityActivity editCityActivity) {
        return editCityActivity.mCanAddMore;
    }

    static int getListMode(EditCityActivity editCityActivity) {
        return editCityActivity.mListMode;
    }

    static EditListRecycleViewAdapter getUsualAdapter(EditCityActivity editCityActivity) {
        return editCityActivity.mUsualAdapter;
    }

    static CitySearchAdapter getSearchAdapter(EditCityActivity editCityActivity) {
        return editCityActivity.mSearchAdapter;
    }

    static String getSearchText(EditCityActivity editCityActivity) {
        return editCityActivity.mSearchText;
    }

    static SearchView getSearchView(EditCityActivity editCityActivity) {
        return editCityActivity.mSearchView;
    }

    static CityInfo getSelectedCity(EditCityActivity editCityActivity) {
        return editCityActivity.mSelectedCity;
    }

    static HwTextView getSearchProgressText(EditCityActivity editCityActivity) {
        return editCityActivity.mSearchProgressText;
    }

    static List getCityList(EditCityActivity editCityActivity) {
        return editCityActivity.mCityList;
    }

    static WeatherDataManager getWeatherDataManager(EditCityActivity editCityActivity) {
        return editCityActivity.mDataManager;
    }

    static void setSelectedCity(
            EditCityActivity editCityActivity, CityInfo cityInfo) {
        editCityActivity.mSelectedCity = cityInfo;
    }

    static void setCityList(EditCityActivity editCityActivity, List arrayList) {
        editCityActivity.mCityList = arrayList;
    }

    /**
     * Searches with the text before the first comma, so "Paris, France" queries "Paris". A comma
     * at index 0 keeps the whole string.
     */
    static void startSearchTask(EditCityActivity editCityActivity, String str) {
        String substring;
        int indexOf = str.indexOf(",");
        if (indexOf > 0) {
            substring = str.substring(0, indexOf);
        } else {
            substring = str;
        }
        editCityActivity.mCityName = substring;
        editCityActivity.mSearchTask =
                WeatherExecutors.submitCached(new SearchCityCallable(editCityActivity, substring));
    }

    /**
     * Cancels the running search before anything else, so a late result from an older query is not
     * shown for the new text.
     */
    static void onSearchTextChanged(
            EditCityActivity editCityActivity, String str) {
        String substring;
        editCityActivity.initViews();
        if (editCityActivity.mSearchTask != null
                && (!editCityActivity.mSearchTask.isDone() || !editCityActivity.mSearchTask.isCancelled())) {
            Logger2.info("EditCityActivity", "cancelSearchTask");
            editCityActivity.mSearchTask.cancel(true);
        }
        editCityActivity.mSearchText = str;
        if (!TextUtils.isEmpty(str)) {
            editCityActivity.mSearchText = editCityActivity.mSearchText.trim();
            // Text made only of spaces becomes "" and returns here without starting a search or
            // changing the mode.
            if (TextUtils.isEmpty(editCityActivity.mSearchText)) {
                return;
            }
            int indexOf = editCityActivity.mSearchText.indexOf(",");
            if (indexOf > 0) {
                substring = editCityActivity.mSearchText.substring(0, indexOf);
            } else {
                substring = editCityActivity.mSearchText;
            }
            editCityActivity.mCityName = substring;
            editCityActivity.mSearchTask =
                    WeatherExecutors.submitCached(
                            new SearchCityCallable(editCityActivity, substring));
        }
        HwTextView hwTextView = editCityActivity.mSearchProgressText;
        if (hwTextView != null) {
            hwTextView.setText(
                    editCityActivity.getResources().getText(R.string.searching_hint_text));
        }
        // Mode 3 shows the mask and progress while searching; mode 4 shows the usual list for an
        // empty query.
        int searchState =
                editCityActivity.mSearchText.length() > 0 ? 3 : 4;
        editCityActivity.setListMode(searchState);
    }

    /**
     * Performs the online query and reports through the handler. Offline with mobile data enabled
     * reports code 4, and offline with data disabled reports code 5.
     */
    static void dealWithCitySearch(EditCityActivity editCityActivity, String str) {
        boolean isNetworkOnline = BuildersKt.isNetworkOnline(editCityActivity.getApplicationContext());
        LogUtils.debugConcatBool(
                "dealWithCitySearch. isNetAvaialble=", isNetworkOnline, "EditCityActivity");
        if (!isNetworkOnline) {
            if (BuildersKt.isDataEnabled(editCityActivity.getApplicationContext())) {
                editCityActivity.sendSearchMessage(4, str);
                return;
            } else {
                editCityActivity.sendSearchMessage(5, str);
                return;
            }
        }
        CityInfo cityInfo = new CityInfo();
        cityInfo.mCityName = str;
        Bundle outBundle = new Bundle();
        // The query blocks until the service answers. Its status comes back in outBundle under
        // "query_state".
        List<CityInfo> cityInfoList =
                editCityActivity.mDataManager.queryCityOnline(7, outBundle, cityInfo);
        // If the current thread was interrupted, for example by Future.cancel(true) on the running
        // task, nothing is posted.
        if (Thread.currentThread().isInterrupted()) {
            Logger2.info("EditCityActivity", "online search interrupt,return");
            return;
        }
        // A bundle with no "query_state" counts as success (1).
        int errorCode = 1;
        if (outBundle.containsKey("query_state")) {
            errorCode = outBundle.getInt("query_state");
        }
        if (errorCode == 1) {
            Handler handler = editCityActivity.mHandler;
            if (handler == null) {
                return;
            }
            // A queued 208 status is dropped so that it cannot be handled after these results.
            if (handler.hasMessages(208)) {
                handler.removeMessages(208);
            }
            Message obtain = Message.obtain();
            obtain.what = 206;
            ArrayList<CityInfo> filterSensitiveCities = CityListUtils.filterSensitiveCities(cityInfoList);
            if (filterSensitiveCities != null) {
                // Sensitive cities are removed by equality before the results are posted.
                cityInfoList.removeAll(filterSensitiveCities);
            }
            if (cityInfoList != null) {
                // A success always ends with one extra entry that holds only the typed name, so
                // even an empty answer produces a one-item list.
                CityInfo newInfo = new CityInfo();
                newInfo.mCityName = str;
                cityInfoList.add(newInfo);
            }
            obtain.obj = cityInfoList;
            handler.sendMessage(obtain);
            return;
        }
        // Any other status is reported as message 208 with that code.
        editCityActivity.sendSearchMessage(errorCode, str);
    }

    static String getCityName(EditCityActivity editCityActivity) {
        return editCityActivity.mCityName;
    }

    /**
     * Binds the filtered city list and the local city to a new adapter. The grid uses a vertical
     * linear layout and single choice mode (1). It does nothing once the activity is destroyed.
     */
    static void initUsualCityGrid(EditCityActivity editCityActivity) {
        if (!editCityActivity.isDestroyed()) {
            editCityActivity.mUsualAdapter =
                    new EditListRecycleViewAdapter(
                            editCityActivity, editCityActivity.mCityList, editCityActivity.mLocalCityInfo);
            if (editCityActivity.mUsualCityGrid != null) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(editCityActivity);
                editCityActivity.mUsualCityGrid.setLayoutManager(linearLayoutManager);
                editCityActivity.mUsualCityGrid.setAdapter(editCityActivity.mUsualAdapter);
                editCityActivity.mUsualCityGrid.setChoiceMode(1);
                editCityActivity
                        .mUsualAdapter
                        .setItemClickListener(new CityItemClickListener(editCityActivity));
            }
        }
    }

    static void initViewsIfNeeded(EditCityActivity editCityActivity) {
        editCityActivity.initViews();
    }

    /**
     * Dialogs are shown only while the activity is active and only for the offline codes. Code 5
     * on a device without a SIM card is treated as 4. Code 4 shows dialog 2 and code 5 shows
     * dialog 3. Every error then clears the results through showSearchResult(null).
     */
    static void onSearchError(EditCityActivity editCityActivity, int i) {
        if (editCityActivity.mActive
                && (i == 4
                        || i == 5)) {
            int i2 = i;
            if (i == 5
                    && !AppUtils.hasSimCard(editCityActivity.getApplicationContext())) {
                i2 = 4;
            }
            AlertDialogFragment.showDialogWithId(
                    editCityActivity.getFragmentManager(),
                    i2 == 4 ? 2 : 3);
        }
        editCityActivity.showSearchResult(null);
    }

    static void onSearchResult(EditCityActivity editCityActivity, ArrayList arrayList) {
        editCityActivity.showSearchResult(arrayList);
    }

    static void setListModeFromHandler(EditCityActivity editCityActivity, int i) {
        editCityActivity.setListMode(i);
    }

    static void saveCityFromHandler(
            EditCityActivity editCityActivity, CityInfo cityInfo) {
        editCityActivity.saveSelectedCity(cityInfo);
    }

    static void lockSearchControls(EditCityActivity editCityActivity) {
        editCityActivity.updateControlState(true);
    }

    static void setSearchState(int i) {
        sState = i;
    }

    /**
     * Appends the held-back cities to the list shown by the grid, refreshes it, then returns to
     * mode 0. If any of the three references is null, the list is left as is and only the mode
     * changes.
     */
    static void updateUsualCities(EditCityActivity editCityActivity) {
        ArrayList usualCities;
        synchronized (sLock) {
            usualCities = editCityActivity.mUsualCities;
        }
        List cityList = editCityActivity.mCityList;
        RecyclerView.Adapter adapter = editCityActivity.mUsualAdapter;
        if (usualCities != null && cityList != null && adapter != null) {
            cityList.addAll(usualCities);
            adapter.notifyDataSetChanged();
        } else if (cityList != null) {
            Logger2.error("EditCityActivity", "UPDATE_USUAL_CITY mUsualCityList:");
        }
        editCityActivity.setListMode(0);
    }

    static void startWidgetWeatherRequest(EditCityActivity editCityActivity, long time) {
        editCityActivity.startRequestWeatherInfo("widget", time);
    }

    @Override
    public final void finish() {
        ActivityUtils.clearInputMethodFocus(this);
        super.finish();
    }

    /**
     * Returns the height of the display cutout's bottom bounding rectangle, or 0 on a display
     * without a cutout.
     */
    @Override
    protected final int getExtraSpace() {
        DisplayCutout cutout = ((WindowManager) getSystemService("window")).getDefaultDisplay().getCutout();
        if (cutout == null) {
            return 0;
        }
        return cutout.getBoundingRectBottom().height();
    }

    /**
     * With a bottom sheet present, back only collapses it. super.onBackPressed runs only when the
     * sheet is null, for example after onDestroy or when the privacy layout was never inflated.
     */
    @Override
    public final void onBackPressed() {
        View view = mSearchView;
        if (view != null) {
            view.clearFocus();
        }
        if (mBottomSheet != null) {
            mBottomSheet.setSheetState(HwBottomSheet.SheetState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        setJumpPolicyManager(new EnabledFlag(true));
        super.onCreate(bundle);
        // Window insets on the content view are routed to EditCityInsetsListener.
        ViewCompat.setOnApplyWindowInsetsListener(
                findViewById(android.R.id.content), new EditCityInsetsListener(this));
        overridePendingTransition(0, 0);
        if (HwFoldScreenManagerEx.isFoldable()) {
            mFoldDeviceManager.registerFoldListener(new FoldStateListener(this, 1));
        }
        mDataManager = WeatherDataManager.getInstance(getApplicationContext());
        mHandler = new CityHandler(this);
        // The persisted dpi falls back to the panel density, so without that property both values
        // match and the large limit applies. For example, 480 versus 420 selects the small limit.
        int dpi = SystemPropertiesEx.getInt("ro.sf.lcd_density", 0);
        int currentDpi = SystemPropertiesEx.getInt("persist.sys.dpi", dpi);
        Resources resources = getResources();
        mMaxCityCount = resources.getInteger(R.integer.large_mode_city_max_cnt);
        if (dpi != currentDpi) {
            mMaxCityCount = resources.getInteger(R.integer.small_mode_city_max_cnt);
        }
        sState = -1;
        mWidgetId = getIntent().getIntExtra("card_widget_id", 0);
        try {
            mLocalCityInfo = getIntent().getParcelableExtra("local_city_info");
        } catch (Exception e) {
            Logger2.info("EditCityActivity", "mLocalCityInfo \u89e3\u6790\u5f02\u5e38");
        }
        // With the inherited privacy flag set, no layout is inflated and every view field stays
        // null.
        if (!mPrivacyDisplay) {
            setContentView(R.layout.edit_city_customize_container);
            mToolBar = (HwToolbar) findViewById(R.id.tool_bar);
            mMaskLayer = findViewById(R.id.mask_layer);
            mMaskLayer.setOnClickListener(this.mMaskClickListener);
            mToolBar.setClickable(false);
            setActionBar(mToolBar);
            mSearchView = findViewById(R.id.auto_complete_textview);
            mSearchView.setIconified(false);
            mSearchView.onActionViewExpanded();
            mSearchProgressBar = findViewById(R.id.search_progressbar);
            mSearchProgressBar.setVisibility(8);
            mSearchProgressText = findViewById(R.id.search_progressbar_textview);
            // The progress text takes the theme's secondary text color.
            mSearchProgressText.setTextColor(getResources().getColor(
                    AppUtils.getThemeResourceId(
                            android.R.attr.textColorSecondary, this)));
            mSearchProgressText.setVisibility(8);
            mSearchQueryListener = new CityQueryListener(this, mSearchView);
            CityQueryListener.setSearchView(mSearchQueryListener, mSearchView);
            mSearchView.setOnQueryTextListener(mSearchQueryListener);
            mSearchView.clearFocus();
            mSearchView.setOnQueryTextFocusChangeListener(new SearchFocusChangeListener(this));
            mUsualCityLayout = findViewById(R.id.usualcity_include);
            mUsualCityGrid = findViewById(R.id.usual_citys_grid);
            HwScrollbarView scrollView = mUsualCityLayout.findViewById(R.id.scrollbar);
            if (scrollView != null) {
                AppUtils.sidePaddingAdapter(scrollView);
                HwScrollbarHelper.bindRecyclerView(mUsualCityGrid, scrollView);
            }
            List<CityInfo> queryMonitorCityInfoList = queryMonitorCityInfoList();
            int size = queryMonitorCityInfoList.size();
            // The monitored cities are split here: the flagged one becomes mLocationCityInfo,
            // which filterCityList needs, and the rest are search history.
            for (int i = 0; i < size; i++) {
                CityInfo cityInfo = queryMonitorCityInfoList.get(i);
                if (cityInfo.isLocationCity()) {
                    mLocationCityInfo = cityInfo;
                } else {
                    mHistoryCities.add(cityInfo);
                }
            }
            // The loader runs off the UI thread and reports back through message 204.
            WeatherExecutors.executeSingle(() -> initUsualCityData(this));
            FrameLayout frameLayout = findViewById(R.id.card_fragment_dragView);
            mBottomSheet = findViewById(R.id.card_sliding_layout);
            mBottomSheet.setIsShrinkToBottom(true);
            mBottomSheet.setEnableSafeHorizontal(false);
            mBottomSheet.setDragViewBackgroundColor(getColor(R.color.magic_dialog_bg));
            View findViewById = mBottomSheet.findViewById(R.id.sheet_indicate);
            // The sheet indicator closes through ViewClickListener action 6 and gets its own
            // accessibility description.
            findViewById.setOnClickListener(new ViewClickListener(this, 6));
            findViewById.setContentDescription(getResources().getString(R.string.accessibility_fold_description));
            mBottomSheet.addSheetSlideListener(new BottomSheetSlideListener(this));
            mBottomSheet.setDragViewBlurFlags(this, getWindow().getAttributes());
            if (AdaptationChecker.isEnabled()) {
                AdaptationChecker.attach(
                        mBottomSheet, getWindow(), new EditCityInsetsListener(this));
            }
            Context applicationContext = getApplicationContext();
            VelriVoDialogHelper velriVoDialogHelper = mDialogHelper;
            if (velriVoDialogHelper != null
                    && velriVoDialogHelper.needShow()) {
                Logger2.info("DialogHelper",
                        "inform users : weather need to use mobile data to provide you with weather services");
                velriVoDialogHelper.showDialog(applicationContext);
            }
            // Posts message 205 to the handler with no delay, so it runs after onCreate returns.
            mHandler.sendEmptyMessageDelayed(205, 0);
            HwProgressBar progressBar = findViewById(R.id.search_progressbar);
            mSearchProgressBar = progressBar;
            // With touch exploration on, the progress bar can take focus so that its "searching"
            // description is announced.
            if (AppUtils.isTouchExplorationEnabled2(this.getBaseContext()) && progressBar != null) {
                progressBar.setFocusable(true);
                progressBar.setClickable(false);
                progressBar.setContentDescription(this.getResources().getString(R.string.searching_announcement));
            }
        }
        if (getActionBar() != null) {
            // 4 is ActionBar.DISPLAY_HOME_AS_UP, shown here as the up arrow.
            getActionBar().setDisplayOptions(4, 4);
        }
    }

    @Override
    protected final void onDestroy() {
        Logger2.debug("EditCityActivity", "onDestroy");
        // Pending messages are removed and the handler is nulled, so later posts from the
        // background code find null and stop.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Clears the list under sLock so that it cannot interleave with a running
        // initUsualCityData.
        synchronized (sLock) {
            if (mCityList != null) {
                mCityList.clear();
                mCityList = null;
                if (mUsualAdapter != null) {
                    mUsualAdapter.notifyDataSetChanged();
                    mUsualAdapter = null;
                }
            }
        }
        ArrayList arrayList = mHistoryCities;
        if (arrayList != null) {
            arrayList.clear();
            mHistoryCities = null;
        }
        CityQueryListener cityQueryListener = mSearchQueryListener;
        if (cityQueryListener != null) {
            CityQueryListener.clearListener(cityQueryListener);
            mSearchQueryListener = null;
        }
        mSearchAdapter = null;
        mUsualAdapter = null;
        mUsualCityGrid = null;
        mUsualCityLayout = null;
        mSearchQueryListener = null;
        mCityHistoryList = null;
        mSearchInclude = null;
        mSearchView = null;
        mToolBar = null;
        mMaskLayer = null;
        mSearchProgressBar = null;
        mSearchProgressText = null;
        mTextHintLayout = null;
        mSubHeader = null;
        mBottomSheet = null;
        mNoCityText = null;
        hideInputMethod();
        mViewsInited = false;
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
        // The dialog is dismissed only when the helper exists and reports it still needs showing.
        if (mDialogHelper != null
                && mDialogHelper.needShow()) {
            mDialogHelper.dismissDialog();
        }
        mDataManager = null;
        // Unregisters the fold listener that onCreate registered on foldable devices.
        if (HwFoldScreenManagerEx.isFoldable()) {
            mFoldDeviceManager.unregisterFoldListener();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (keyEvent == null) {
            return false;
        }
        Logger2.info("EditCityActivity", LogUtils.newBuilderIntString("onKeyDown keyCode = ", i, ",event = ").append(keyEvent.getAction()).toString());
        // Key code 4 is KEYCODE_BACK. It is routed to onBackPressed and false is returned instead
        // of calling super.
        if (i == 4) {
            onBackPressed();
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public final boolean onMenuItemSelected(int i, MenuItem menuItem) {
        // A null item is logged and reported as handled.
        if (menuItem == null) {
            Logger2.error("EditCityActivity", "onMenuItemSelected item is null");
            return true;
        }
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onMenuItemSelected(i, menuItem);
    }

    @Override
    protected final void onNavigationBarChange(boolean isNavigationBarExist) {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem != null
                && menuItem.getItemId() == android.R.id.home) {
            // Up is swallowed in any mode other than 0 and -1, that is, while a search is showing.
            if (mListMode != 0
                    && mListMode != -1) {
                return true;
            }
            // Asks for cities of type 2 and posts delayed message 2 when there are none, or 1
            // otherwise, 50 ms later to mDelayHandler.
            List<CityInfo> queryCityInfoList = queryCityInfoList(2);
            boolean hasCities = (queryCityInfoList == null || queryCityInfoList.size() == 0) ? false : true;
            if (!hasCities) {
                mDelayHandler.sendEmptyMessageDelayed(2, 50);
            } else {
                mDelayHandler.sendEmptyMessageDelayed(1, 50);
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected final void onRestart() {
        super.onRestart();
        hideInputMethod();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        mActive = true;
        // Lock the requested orientation to the current display rotation.
        WindowManager windowManager = getSystemService(WindowManager.class);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        // Maps rotation to the orientation constants: 0 gives portrait (1), 1 gives landscape (0),
        // 3 gives reverse landscape (8) and 2 gives reverse portrait (9).
        int i = 1;
        if (rotation != 1 && rotation != 3) {
            if (rotation != 0) {
                i = 9;
            }
        } else {
            i = rotation == 1 ? 0 : 8;
        }
        setRequestedOrientation(i);
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // The screen is closed as soon as it stops being visible, so a later return starts a fresh
        // instance.
        finish();
    }

    @Override
    public final void onWeatherInfoChange(CityInfo cityInfo, String str, int i) {
        // Saves only when the changed city has the same city code as the selected one, so the card
        // gets the city data that came with the weather update.
        if (mSelectedCity != null
                && cityInfo.getCityCode()
                        .equals(mSelectedCity.getCityCode())) {
            saveSelectedCity(cityInfo);
        }
    }
}
