package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeatherAboutActivity extends BaseFragmentActivity {
    public static final int DEFAULT_VALUE = 0;

    private HwTextView redDotTextView;

    /**
     * Null until sign info arrives. A non-empty list accompanies the red dot being shown.
     */
    private List<WeatherAmsSignLocalInfo> signInfoList = null;
    private HnListCardLayout userAgreementLayout;
    private HnListCardLayout privacyStatementLayout;
    /**
     * Shared tap counter for the version and app-name views. It is reset only when it reaches 14.
     */
    private int tapCount = 0;
    /**
     * Stays 0 until onNavigationHeightReceived runs. The spacer layout in onWindowFocusChanged
     * reads it.
     */
    private int navigationHeight = 0;
    private ConstraintLayout contentHolder;
    private LinearLayout versionHolder;
    private ScrollView scrollView;
    private Space midSpace;
    private Space bottomSpace;

    /**
     * A null or empty list is ignored, leaving the current list and dot state as they were.
     */
    public static void setSignInfoAndShowDot(WeatherAboutActivity activity, List signInfoList) {
        if (signInfoList != null && !signInfoList.isEmpty()) {
            activity.signInfoList = signInfoList;
            activity.setRedDotDrawable(R.drawable.bg_red_dot);
        }
    }

    /**
     * Both entry points increment the same counter, so mixed taps on the version and the app name
     * add up toward 14.
     */
    public static void onVersionClicked(WeatherAboutActivity activity) {
        activity.onDeveloperModeTap();
    }

    public static void onAppNameClicked(WeatherAboutActivity activity) {
        activity.onDeveloperModeTap();
    }

    static List getSignInfoList(WeatherAboutActivity activity) {
        return activity.signInfoList;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        // The UIKit mode compat object is built and set before super.onCreate. Its background is
        // applied at the end of onCreate, after the layout exists.
        final UikitModeBuilder uikitModeBuilder = new UikitModeBuilder(this);
        uikitModeBuilder.setListener(UikitModeType.MODE_FULLSCREEN);
        uikitModeBuilder.setCornerRadius(R.id.tool_bar);
        uikitModeBuilder.setCancelable();
        setMUikitModeCompat(uikitModeBuilder.build());
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        setActionBar((HwToolbar) findViewById(R.id.tool_bar));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        this.redDotTextView = (HwTextView) findViewById(R.id.ams_red_dot_text);
        this.userAgreementLayout = (HnListCardLayout) findViewById(R.id.about_user_agreement);
        this.privacyStatementLayout = (HnListCardLayout) findViewById(R.id.about_privacy_statement);
        ((HwTextView) findViewById(R.id.version)).setText(AppUtils.getVersionName(this));
        ((HwTextView) findViewById(R.id.tv_copyright)).setText(String.format(Locale.getDefault(),
                getString(R.string.about_copyright), Integer.valueOf(2021), Integer.valueOf(2025)));
        findViewById(R.id.iv_logo).setOutlineProvider(new LogoOutlineProvider(this));
        findViewById(R.id.iv_logo).setClipToOutline(true);
        // With touch exploration on, the two views get accessibility delegates instead of
        // WeatherAboutClickListener, so taps do not reach the counter through those listeners.
        if (AppUtils.isTouchExplorationEnabled2(getApplicationContext())) {
            findViewById(R.id.version).setAccessibilityDelegate(new AboutAccessibilityDelegate(0));
            findViewById(R.id.app_name).setAccessibilityDelegate(new AboutAccessibilityDelegate(1));
        } else {
            findViewById(R.id.version).setOnClickListener(new WeatherAboutClickListener(this, 0));
            findViewById(R.id.app_name).setOnClickListener(new WeatherAboutClickListener(this, 1));
        }
        final TextView textView = findViewById(R.id.tv_copy_right_filing);
        // The filing line is shown and selected only when isChinaAds is true. Its text is set in
        // either case.
        if (Preconditions.isChinaAds()) {
            textView.setVisibility(View.VISIBLE);
            textView.setSelected(true);
            textView.setOnClickListener(new FilingClickListener(0));
        } else {
            textView.setVisibility(View.GONE);
            textView.setSelected(false);
        }
        String string = getString(R.string.icp_record);
        textView.setText(getString(R.string.honor_copyright_filing, string));
        this.userAgreementLayout.setOnClickListener(new AboutClickListener(this, 0));
        this.privacyStatementLayout.setOnClickListener(new AboutClickListener(this, 1));
        // The observer is registered before initAmsData, which may push new data into this same
        // LiveData through updateSignInfoLiveData.
        AmsLogicManager.getInstance().getSignInfoLiveData().observe(this, new ActivityObserver(this, 6));
        initAmsData();
        if (getMUikitModeCompat() != null) {
            getMUikitModeCompat().setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.settings_background_color));
        }
    }

    /**
     * initAmsData returns early when AMS access is disabled, when the stored string is empty, or
     * when the parsed list is null or empty. A parse error becomes an empty list and so also
     * returns early. Only the first entry's language is compared with the current one. On a match,
     * the list is kept and the dot shown directly. Otherwise the list goes to
     * updateSignInfoLiveData with the current language, and the dot is left to the observer.
     */
    private void initAmsData() {
        List<WeatherAmsSignLocalInfo> signInfos;
        if (!AmsLogicManager.getInstance().isAmsAccessEnabled()) {
            Logger2.info("WeatherAboutActivity", "AmsLogicManager, Ams switch disable");
            return;
        }
        String unSignAgrInfo = EventTracker.readString(EventTracker.defaultPrefs, "unforced_sign_agr_info", "", 4);
        if (TextUtils.isEmpty(unSignAgrInfo)) {
            Logger2.info("WeatherAboutActivity", "initAmsData unSignAgrInfo is null");
            return;
        }
        try {
            Gson gson = new Gson();
            signInfos = (List) gson.fromJson(unSignAgrInfo, new SignInfoTypeToken().getType());
        } catch (JsonSyntaxException e) {
            Logger2.error("WeatherAboutActivity", "initAmsData parse json JsonSyntaxException, errorMsg:" + e);
            signInfos = new ArrayList<>();
        } catch (Exception e) {
            Logger2.error("WeatherAboutActivity", "initAmsData parse json Exception, errorMsg:" + e);
            signInfos = new ArrayList<>();
        }
        if (signInfos == null || signInfos.isEmpty()) {
            Logger2.info("WeatherAboutActivity", "initAmsData signLocalInfo size is 0");
            return;
        }
        String currentLanguage = LocaleUtils.getLanguage();
        if (TextUtils.equals(signInfos.get(0).getLanguage(), currentLanguage)) {
            if (!signInfos.isEmpty()) {
                this.signInfoList = signInfos;
                setRedDotDrawable(R.drawable.bg_red_dot);
            }
            this.signInfoList = signInfos;
            return;
        }
        AmsLogicManager.getInstance().updateSignInfoLiveData(currentLanguage, signInfos);
    }

    /**
     * Taps 11 to 13 log how many remain; for example, count 11 logs "Press 3". At 14 the counter
     * resets and the dump runs. The dump has two independent try blocks, so the config-item part
     * still runs if the first part throws.
     */
    private void onDeveloperModeTap() {
        int count = this.tapCount + 1;
        this.tapCount = count;
        if (count == 14) {
            int index = 0;
            this.tapCount = 0;
            // Dump storage paths, API infos and config items to the log
            try {
                Logger2.info("ConfigDataStorageHelp",
                        "printConfig-netLogFileDir: " + new File(getFilesDir(), "logs").getAbsolutePath());
                Context context = AppContextHolder.getContext();
                Context protectedContext;
                File filesDir;
                String absolutePath;
                // The protected-storage path logs as null when the app context, its protected
                // context or that context's files dir is null.
                if (context != null && (protectedContext = context.createDeviceProtectedStorageContext()) != null
                        && (filesDir = protectedContext.getFilesDir()) != null) {
                    absolutePath = filesDir.getAbsolutePath();
                } else {
                    absolutePath = null;
                }
                Logger2.info("ConfigDataStorageHelp", "DeviceProtectedStoragePath: " + absolutePath);
                List apiInfoList = ApiInfoCache.readSupplierList(this);
                ApiInfo currentApiInfo = ApiInfoCache.getCachedApiInfo();
                ConfigItemsVersion.ConfigItem supplierItem = ConfigCache.getConfigItemVersion("supplier");
                // index numbers the supplier entries from 0 in the log labels and is checked
                // against going negative.
                for (Object apiInfo : apiInfoList) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionUtils.throwIndexOverflow();
                        throw null;
                    }
                    Logger2.info("ConfigDataStorageHelp",
                            "printConfig-" + index + " ,apiInfo: " + JsonUtils.toJson((ApiInfo) apiInfo));
                    index = nextIndex;
                }
                Logger2.info("ConfigDataStorageHelp", "printConfig-curApiInfo: " + JsonUtils.toJson(currentApiInfo));
                Logger2.info("ConfigDataStorageHelp", "printConfig-supplierVersion: " + JsonUtils.toJson(supplierItem));
            } catch (Throwable e) {
                LogUtils.logErrorConcat(" ", e.getMessage(), "ConfigDataStorageHelp");
            }
            try {
                Logger2.info("ConfigDataStorageHelp",
                        "printConfig-configVersion: " + JsonUtils.toJson(ConfigCache.readConfigVersionCache()));
                // One log line is written per default config key, giving each key's cached item
                // bean as JSON.
                for (String key : ConfigHelper.getDefaultConfigKeys()) {
                    Logger2.info("ConfigDataStorageHelp",
                            "printConfig-configItem-> " + key + " = : " + JsonUtils.toJson(ConfigCache.getConfigItemBean(key)));
                }
            } catch (Throwable e) {
                LogUtils.logErrorConcat(" ", e.getMessage(), "ConfigDataStorageHelp");
            }
        } else if (count > 10) {
            Logger2.debug("WeatherAboutActivity", "Press " + (14 - this.tapCount) + " to enter Developer Page");
        }
    }

    /**
     * 0 removes all compound drawables. Any other id is drawn in the end (right) slot, with the
     * other three slots cleared.
     */
    private void setRedDotDrawable(int drawableRes) {
        if (drawableRes == 0) {
            this.redDotTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable drawable = AppCompatResources.getDrawable(this, drawableRes);
            this.redDotTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // A null menu returns false without inflating anything.
        if (menu == null) {
            return false;
        }
        getMenuInflater().inflate(R.menu.weather_about_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onNavigationHeightReceived(int navigationHeight) {
        super.onNavigationHeightReceived(navigationHeight);
        this.navigationHeight = navigationHeight;
    }

    @Override
    protected final void onPause() {
        super.onPause();
        // The dot is cleared on every pause. onResume does not redraw it; only
        // setSignInfoAndShowDot and initAmsData set it again.
        setRedDotDrawable(0);
    }

    @Override
    protected final void onResume() {
        super.onResume();
        Logger2.info("WeatherAboutActivity", "onResume");
        List<WeatherAmsSignLocalInfo> signInfos = this.signInfoList;
        // This reads the same preference key as initAmsData. Once that preference is empty, the
        // kept list is cleared and the dot removed.
        if (signInfos != null && !signInfos.isEmpty()
                && TextUtils.isEmpty(EventTracker.defaultPrefs.getString("unforced_sign_agr_info", ""))) {
            this.signInfoList.clear();
            setRedDotDrawable(0);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem != null && menuItem.getItemId() == R.id.about_stop_service) {
            Logger2.info("WeatherAboutActivity", "about_stop_service");
            AnalyticsUtils.reportClickEvent(getLocalClassName(), "about_menu_stop_service");
            final FragmentTransactionHelper alertDialogBuilder = new FragmentTransactionHelper(getFragmentManager());
            // Stop stores the withdrawal itself (AlertDialogFragment.stopService); the dialog's result is only the
            // button pressed (Cancel reports 2), not a privacy status to store.
            alertDialogBuilder.addDialog(AlertDialogFragment.newInstance(20, null));
            alertDialogBuilder.showNext();
        }
        // A null item returns false. Any other item, including the stop item after its dialog is
        // queued, is passed to the superclass.
        return menuItem != null && super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views are looked up once on the first focus gain and then cached. Available height is
        // the screen height minus the status bar, action bar and navigation heights. For example,
        // 2400 − (100 + 150 + 50) = 2100. With content 1500 and version 200 (1700 in total), the
        // middle spacer becomes 400. When the content is at least the available height, the spacer
        // is fixed at 100dp instead.
        if (hasFocus) {
            if (this.scrollView == null) {
                this.scrollView = findViewById(R.id.scroll_view);
            }
            if (this.contentHolder == null) {
                this.contentHolder = findViewById(R.id.cons_holder);
            }
            if (this.midSpace == null) {
                this.midSpace = findViewById(R.id.sp_mid_holder);
            }
            if (this.versionHolder == null) {
                this.versionHolder = findViewById(R.id.ll_ver_holder);
            }
            if (this.bottomSpace == null) {
                this.bottomSpace = findViewById(R.id.sp_bottom_holder);
            }
            int screenHeight = AppUtils.getRealScreenSize()[1];
            int barsHeight = getActionBar().getHeight() + this.navigationHeight;
            int availableAreaHeight = screenHeight - (AppUtils.getStatusBarHeight(this) + barsHeight);
            int height = this.contentHolder.getHeight() + this.versionHolder.getHeight();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.midSpace.getLayoutParams();
            if (height >= availableAreaHeight) {
                layoutParams.height = AppUtils.dpToPx(this, 100.0f);
            } else {
                layoutParams.height = availableAreaHeight - height;
            }
            this.midSpace.setLayoutParams(layoutParams);
            // The bottom spacer is set to the navigation height, so the version block clears the
            // navigation bar.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.bottomSpace.getLayoutParams();
            if (layoutParams2 != null) {
                layoutParams2.height = this.navigationHeight;
                this.bottomSpace.setLayoutParams(layoutParams2);
            }
        }
    }
}
