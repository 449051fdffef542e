/*
 * Lets the user choose between personalized and random ads and toggle location reporting. The
 * layout varies by a remote style value, by locale and by whether the screen was opened from a
 * menu. onCreate reads the style from ConfigCache, inflates the layout, shows or hides cards,
 * builds the highlighted tip text and loads the saved ad and location states into the radio
 * buttons, switches and selectable containers. Taps on the two containers go through onClick to
 * setAdSwitchChecked, which keeps the containers' selection opposite, stores the choice and
 * reports it. onResume re-requests window insets and, on fold devices, pads the root view by the
 * display decoration region.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.view.DisplayDecoRegionEx;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

import kotlin.Pair;

public final class PersonalADRecommendActivity extends DataMoniterActivity
    implements View.OnClickListener{

    /**
     * Style used whenever the AD_SWITCH_STYLE config is missing, has another category, yields no
     * value or fails to parse.
     */
    public static final int DEFAULT_STYLE = 0;

    private final String logTag = "PersonalADRecommendActivity";

    /**
     * Style value that switches onCreate to the layout with separate personalized and random
     * cards; any other value keeps the switch layout and only picks a locale tag.
     */
    private final int styleDefault = 2;

    private final PersonalAdSwitchListener personalSwitchListener = new PersonalAdSwitchListener();

    private final CheckedChangeListener2 locationSwitchListener = new CheckedChangeListener2(this, 0);

    /**
     * Set once in onCreate from config and compared with styleDefault to pick the layout.
     */
    private int adStyle;

    /**
     * True when the launching intent carries is_from_menu; then the title is set, the location
     * card and title layout are hidden and the more card may be shown.
     */
    private boolean fromMenu;

    /**
     * True while the device is in setup; onCreate then hides the navigation bar in sticky
     * immersive mode.
     */
    private boolean isLayoutFullScreen;

    private View rootView;

    private HwTextView tipText;

    private LinearLayout titleLayout;

    private HwTextView contentText;

    private HwSwitch personalAdSwitch;

    private View personalSwitchContainer;

    private View zhPersonalTag;

    private View personalTag;

    private View randomSwitchContainer;

    private HwSwitch locationSwitch;

    /**
     * Applies a choice made on the two containers. It returns at once when the personal container
     * is missing or already in the requested state, so repeated taps on the same card neither
     * write settings nor report analytics. Otherwise the personal container takes z and the random
     * container its opposite, then 1 or 0 is saved under state_of_ads_switch and reported.
     */
    private void setAdSwitchChecked(final boolean z) {
        View view = this.personalSwitchContainer;
        if (view == null || view.isSelected() == z) {
            return;
        }
        View view2 = this.personalSwitchContainer;
        if (view2 != null) {
            view2.setSelected(z);
        }
        View view3 = this.randomSwitchContainer;
        if (view3 != null) {
            view3.setSelected(!z);
        }
        WeatherSettings.setStateInfoToSettings(AppContext.getContext(), z ? 1 : 0, "state_of_ads_switch");
        AnalyticsUtils.reportAdSwitchState(z ? 1 : 0);
    }

    @Override
    public void onClick(final View v) {
        // The view id is boxed so that a null view falls through every branch and the tap is
        // ignored.
        Integer valueOf;
        if (v != null) {
            valueOf = v.getId();
        } else {
            valueOf = null;
        }
        if (valueOf != null && valueOf.intValue() == R.id.setting_personalized_more) {
            Intent intent = new Intent(this, SettingMoreActivity.class);
            try {
                startActivity(intent);
            } catch (Exception e) {
                // A failure to open the more-settings screen is only logged; this screen stays as
                // it is.
                String concatStrings = LogUtils.concat("start SettingMoreActivity ",
                    e.getMessage());
                Logger2.error(logTag, concatStrings);
            }
        } else if (valueOf != null && valueOf.intValue() == R.id.container_persion_switch) {
            setAdSwitchChecked(true);
        } else if (valueOf != null && valueOf.intValue() == R.id.container_radom_switch) {
            setAdSwitchChecked(false);
        }
    }

    @Override
    protected final void onCreate(final Bundle bundle) {
        String str;
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before
        // setContentView, which otherwise throws.
        requestWindowFeature(1);
        int style;
        // The config item is used only when its category is AD_SWITCH_STYLE and its JSON value
        // parses; for example a value with style 2 selects the card layout, while a missing item
        // or a parse exception falls back to DEFAULT_STYLE.
        ConfigItemBean configItemBeanByConfig = ConfigCache.getConfigItemBean(
            "AD_SWITCH_STYLE");
        if (configItemBeanByConfig != null) {
            try {
                if (Preconditions.equalsNullable(configItemBeanByConfig.getConfigCategory(),
                    "AD_SWITCH_STYLE")) {
                    ConfigItemBean.ConfigValue configValue =
                        (ConfigItemBean.ConfigValue) JsonUtils.parseJsonClass(
                        configItemBeanByConfig.getConfigValueStr(),
                        ConfigItemBean.ConfigValue.class, true);
                    if (configValue != null) {
                        style = configValue.getStyle();
                    } else {
                        style = DEFAULT_STYLE;
                    }
                } else {
                    style = DEFAULT_STYLE;
                }
            } catch (Exception e) {
                LogUtils.logErrorConcat("getAdsBottomModelConfigValueByConfig", e.getMessage(),
                    "ConfigDataModel");
                style = DEFAULT_STYLE;
            }
        } else {
            style = DEFAULT_STYLE;
        }
        this.adStyle = style;
        setContentView(R.layout.activity_personal_ad_recommend);
        if (getIntent() != null) {
            this.fromMenu = getIntent().getBooleanExtra("is_from_menu", false);
        }
        this.isLayoutFullScreen = AppUtils.isInSetupStage(this);
        HwToolbar hwToolbar = (HwToolbar) findViewById(R.id.tool_bar);
        AnalyticsUtils.reportExposureEvent(getLocalClassName());
        setActionBar(hwToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            // Outside the menu the title is set to null, so the toolbar shows no title text.
            if (this.fromMenu) {
                str = getString(
            R.string.personalized_advertising_management_title);
            } else {
                str = null;
            }
            actionBar.setTitle(str);
        }
        this.rootView = getWindow().getDecorView().findViewById(
        android.R.id.content);
        this.tipText = (HwTextView) findViewById(R.id.tv_personal_ad_tip);
        this.titleLayout = (LinearLayout) findViewById(R.id.personal_ad_title);
        this.contentText = (HwTextView) findViewById(
            R.id.extended_service_content_text);
        this.personalAdSwitch = (HwSwitch) findViewById(
            R.id.personal_ad_switch);
        this.personalSwitchContainer = findViewById(
            R.id.container_persion_switch);
        this.zhPersonalTag = findViewById(R.id.tv_zh_personal_tag);
        this.personalTag = findViewById(R.id.tv_personal_tag);
        this.randomSwitchContainer = findViewById(R.id.container_radom_switch);
        HwSwitch hwSwitch = this.personalAdSwitch;
        if (hwSwitch != null) {
            hwSwitch.setOnCheckedChangeListener(this.personalSwitchListener);
        }
        this.locationSwitch = (HwSwitch) findViewById(
            R.id.personal_location_switch);
        HwSwitch hwSwitch2 = this.locationSwitch;
        if (hwSwitch2 != null) {
            hwSwitch2.setOnCheckedChangeListener(this.locationSwitchListener);
        }
        View view = this.personalSwitchContainer;
        if (view != null) {
            view.setOnClickListener(this);
        }
        View view2 = this.randomSwitchContainer;
        if (view2 != null) {
            view2.setOnClickListener(this);
        }
        HnListCardLayout hnListCardLayout = (HnListCardLayout) findViewById(
            R.id.card_layout_ad_personal);
        HnListCardLayout hnListCardLayout2 = (HnListCardLayout) findViewById(
            R.id.card_layout_ad_random);
        LinearLayout linearLayout = (LinearLayout) findViewById(
            R.id.card_layout_ad_switch);
        HnListCardLayout findViewById2 = (HnListCardLayout) findViewById(
            R.id.card_layout_location_switch);
        HnListCardLayout findViewById3 = (HnListCardLayout) findViewById(
            R.id.setting_personalized_more);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. In style 2 the switch row and the
        // location card are hidden and both choice cards are shown; in any other style only one
        // personal tag is shown, the Chinese one when the locale is Chinese.
        if (this.adStyle == this.styleDefault) {
            HwTextView hwTextView = this.contentText;
            if (hwTextView != null) {
                hwTextView.setText(getString(
            R.string.personal_ad_policy_content));
            }
            findViewById2.setVisibility(8);
            linearLayout.setVisibility(8);
            hnListCardLayout2.setVisibility(0);
            hnListCardLayout.setVisibility(0);
        } else if (LocaleUtils.isZh()) {
            View view3 = this.zhPersonalTag;
            if (view3 != null) {
                view3.setVisibility(0);
            }
            View view4 = this.personalTag;
            if (view4 != null) {
                view4.setVisibility(8);
            }
        } else {
            View view5 = this.zhPersonalTag;
            if (view5 != null) {
                view5.setVisibility(8);
            }
            View view6 = this.personalTag;
            if (view6 != null) {
                view6.setVisibility(0);
            }
        }
        // This block runs after the style block and overrides it for the location card, which ends
        // up visible exactly when the screen was not opened from a menu. The tip becomes visible
        // only for style 2 from the menu, and the title layout is hidden only when tipText exists.
        if (this.fromMenu) {
            findViewById2.setVisibility(8);
            View view7 = this.tipText;
            if (view7 != null) {
                if (this.adStyle == this.styleDefault) {
                    view7.setVisibility(0);
                }
                LinearLayout linearLayout2 = this.titleLayout;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(8);
                }
            }
        } else {
            findViewById2.setVisibility(0);
        }
        // The more card, which opens SettingMoreActivity, appears only when opened from the menu
        // with China ads; otherwise it is hidden.
        if (this.fromMenu && Preconditions.isChinaAds()) {
            if (findViewById3 != null) {
                findViewById3.setVisibility(0);
            }
            if (findViewById3 != null) {
                findViewById3.setOnClickListener(this);
            }
        } else if (findViewById3 != null) {
            findViewById3.setVisibility(8);
        }
        if (this.tipText != null) {
            // tip_1 holds a %s placeholder; the list carries a single pair with its index, and
            // those two characters are replaced by tip_2 in the primary text color. Example: if
            // tip_1 were "See %s", index 4 is found and characters 4 and 5 become tip_2.
            SpannableStringBuilder spannableStringBuilder =
                new SpannableStringBuilder(getString(
            R.string.personalized_advertising_management_tip_1));
            String string = getString(
            R.string.personalized_advertising_management_tip_2);
            // replace the %s placeholder of tip_1 with the highlighted tip_2
            List sortedPairs = CollectionUtils.sortedWith(
                CollectionUtils.listOf(new Pair<>(spannableStringBuilder.toString().indexOf("%s"),
            0)), new PairComparator());
            SpannableString spannableString = new SpannableString(string);
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at either edge
            // of tip_2 is not colored.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
            this, R.color.magic_selector_text_primary)), 0,
            spannableString.length(), 33);
            for (Pair pair : (List<Pair>) sortedPairs) {
                int intValue = ((Number) pair.component1()).intValue();
                spannableStringBuilder.replace(intValue, intValue + 2, spannableString);
            }
            HwTextView hwTextView2 = this.tipText;
            if (hwTextView2 != null) {
                hwTextView2.setText(spannableStringBuilder);
            }
        }
        HwRadioButton hwRadioButton = (HwRadioButton) findViewById(
            R.id.rb_personal);
        HwRadioButton hwRadioButton2 = (HwRadioButton) findViewById(
            R.id.rb_random);
        // Saved states are loaded, and side padding applied, only when both radio buttons exist. A
        // stored ads state of 1 selects the personalized side across radio buttons, switch and
        // containers; any other value selects random.
        if (hwRadioButton != null && hwRadioButton2 != null) {
            if (AdSettings.getAdsSwitchState() == 1) {
                hwRadioButton.setChecked(true);
                hwRadioButton2.setChecked(false);
                HwSwitch hwSwitch3 = this.personalAdSwitch;
                if (hwSwitch3 != null) {
                    hwSwitch3.setChecked(true);
                }
                View view8 = this.personalSwitchContainer;
                if (view8 != null) {
                    view8.setSelected(true);
                }
                View view9 = this.randomSwitchContainer;
                if (view9 != null) {
                    view9.setSelected(false);
                }
            } else {
                hwRadioButton.setChecked(false);
                hwRadioButton2.setChecked(true);
                HwSwitch hwSwitch4 = this.personalAdSwitch;
                if (hwSwitch4 != null) {
                    hwSwitch4.setChecked(false);
                }
                View view10 = this.personalSwitchContainer;
                if (view10 != null) {
                    view10.setSelected(false);
                }
                View view11 = this.randomSwitchContainer;
                if (view11 != null) {
                    view11.setSelected(true);
                }
            }
            HwSwitch hwSwitch5 = this.locationSwitch;
            if (hwSwitch5 != null) {
                // The location switch is checked only when the stored location_report_switch value
                // equals 1.
                hwSwitch5.setChecked(
                    WeatherSettings.getStateInfoFromSettings(AppContext.getContext(), 1,
                    "location_report_switch") == 1);
            }
            // Each radio button's listener is given the opposite button and an index, 0 for the
            // personalized button and 1 for the random one.
            hwRadioButton.setOnCheckedChangeListener(
                new CheckedChangeListener(hwRadioButton2, 0));
            hwRadioButton2.setOnCheckedChangeListener(
                new CheckedChangeListener(hwRadioButton, 1));
            AppUtils.sidePaddingAdapter((LinearLayout) findViewById(
                R.id.setting_view));
        }
        if (this.isLayoutFullScreen) {
            Window window = getWindow();
            if (window != null) {
                // Flag 2 is SYSTEM_UI_FLAG_HIDE_NAVIGATION and 4096 is
                // SYSTEM_UI_FLAG_IMMERSIVE_STICKY; they are OR-ed into the existing flags so the
                // navigation bar stays hidden during setup until swiped in.
                window.getDecorView().setSystemUiVisibility(
                    window.getDecorView().getSystemUiVisibility() | 2 | 4096);
            }
        }
    }

    @Override
    protected final void onResume() {
        WindowInsets windowInsets;
        WindowMetrics currentWindowMetrics;
        WindowManager windowManager;
        super.onResume();
        View view2 = this.rootView;
        if (view2 != null) {
            // Insets are requested again on each resume so the root view gets a fresh insets pass.
            ViewCompat.requestApplyInsets(view2);
        }
        Typeface fontLight = AppUtils.fontLight;
        // rect2 starts as an empty rect, so when no decoration region is found a fold device is
        // padded from an empty rect.
        Rect rect2 = new Rect();
        Object systemService = WeatherApplication.getInstance().getSystemService("window");
        if (systemService instanceof WindowManager) {
            windowManager = (WindowManager) systemService;
        } else {
            windowManager = null;
        }
        WindowManager windowManager2 = windowManager;
        // The decoration region is read only when PolicyState reports support and on API 30 or
        // newer, where getCurrentWindowMetrics exists; the window manager comes from the
        // application object, not this activity.
        if (PolicyState.getInstance().isSupported()) {
            if (Build.VERSION.SDK_INT >= 30 && windowManager2 != null) {
                currentWindowMetrics = windowManager2.getCurrentWindowMetrics();
            } else {
                currentWindowMetrics = null;
            }
            if (currentWindowMetrics != null) {
                if (Build.VERSION.SDK_INT >= 30) {
                    windowInsets = currentWindowMetrics.getWindowInsets();
                } else {
                    windowInsets = null;
                }
                if (windowInsets != null) {
                    DisplayDecoRegionEx displayDecoRegion =
                        WindowManagerEx.LayoutParamsEx.getDisplayDecoRegion(windowInsets);
                    if (displayDecoRegion != null) {
                        rect2 = displayDecoRegion.getDecoRegion();
                    }
                }
            }
        }
        // rect2 is null only when getDecoRegion returned null; then no padding is applied.
        if (this.mFoldDeviceManager.isFoldDevice() && rect2 != null) {
            AppUtils.setSafeInsetPadding(rect2, this.rootView);
        }
    }

    /**
     * Returns the fixed tag used in this activity's log messages.
     */
    public final String getLogTag() {
        return logTag;
    }
}
