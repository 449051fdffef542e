/*
 * Base activity for privacy and policy screens: it turns chosen phrases inside formatted string
 * resources into clickable UserAgreementSpans, each carrying an int tag, and offers helpers that
 * open the policy in WeatherWebViewActivity, a URL in a viewer app, or UserPolicyActivity.
 * onCreate sets mIsFromOobe and mIsChinaVersion, and the span, text and jump helpers read them
 * later, so setup-stage behaviour only applies after super.onCreate has run. In the setup stage
 * spans get no medium typeface, the setPrivacyTextClick and telephone helpers set no link movement
 * method, and jumpToOther does nothing. dispatchTouchEvent swallows an ACTION_DOWN that follows
 * the last accepted one within 500 ms.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class HwPrivacyPolicyBaseActivity extends BaseFragmentActivity {
    static final String FROM_EDITCARD = "FromEditCard";
    static final String FROM_SETTING = "FromSetting";
    static final String FROM_WHERE = "from";
    static final int USER_POLICY_CONTACT_URL_OVERSEA = 101;
    static final int WEATHER_PRIVACY_CONTACT_CUSTOMER_REPRESENTATIVE = 7;
    static final int WEATHER_PRIVACY_FEEDBACK = 8;
    static final int WEATHER_PRIVACY_CONTACT_DATA_PROTECTOR = 9;
    static final int WEATHER_PRIVACY_SEE_MORE = 10;
    static final int WEATHER_PRIVACY_AD_STATEMENT = 11;
    static final int WEATHER_PRIVACY_AD_PAGE_JUMP = 12;
    static final int WEATHER_PRIVACY_FEEDBACK_STATEMENT = 13;
    /**
     * Bundle keys read by the Bundle overload of setPrivacyStringSpan: each _STR key holds a
     * phrase to span and the matching _TAG key holds its click tag.
     */
    static final String THE_FIRST_CLICK_STR = "theFirstClickStr";
    static final String THE_FIRST_CLICK_TAG = "theFirstClickTag";
    static final String THE_SECOND_CLICK_STR = "theSecondClickStr";
    static final String THE_SECOND_CLICK_TAG = "theSecondClickTag";
    static final String THE_THIRD_CLICK_STR = "theThirdClickStr";
    static final String THE_THIRD_CLICK_TAG = "theThirdClickTag";
    static final String THE_FOURTH_CLICK_STR = "theFourthClickStr";
    static final String THE_FOURTH_CLICK_TAG = "theFourthClickTag";
    static final int WEATHER_PRIVACY_NOTICE = 1;
    static final int WEATHER_CONTACT_HW = 2;
    static final int WEATHER_USER_PRIVACY_POLICY = 3;
    public static final int WEATHER_PRIVACY_POLICY = 6;
    static final int WEATHER_LOCATION_PRIVACY = 5;
    static final int DATE_STORAGE_TIME = 5;
    private static final String TAG = "HwPrivacyPolicyBaseActivity";
    private static final String SETUP_WIZARD_PACKAGE = "com.google.android.setupwizard";
    private static final String OOBE_MAIN_PACKAGE = "com.hihonor.hnstartupguide";
    protected boolean mIsFromOobe;
    protected boolean mIsChinaVersion;
    static final int HW_PRIVACY_POLICY = 0;
    protected boolean mShowTitle;
    /**
     * Bounds in milliseconds of the window in which dispatchTouchEvent treats a new ACTION_DOWN as
     * too fast and consumes it.
     */
    private static final long CLICK_MAX_TIME = 500;
    private static final long CLICK_MIN_TIME = 0;
    private static final int NEW_PHONE_NUMBER = 950800;
    /**
     * Time of the last ACTION_DOWN that was let through; consumed ones do not move it, and
     * mIsFirstClick makes the very first down only record the time.
     */
    private long mLastClickTime;
    private boolean mIsFirstClick = true;

    /**
     * Spans only the first match of privacyString in text. text must be the string the spannable
     * was built from, or the indices point at the wrong characters. If privacyString is null, as
     * a missing Bundle key gives, or there is no match, the spannable comes back unchanged.
     * Example: "Read the Policy" with "Policy" spans 9 to 15.
     */
    protected SpannableString setPrivacyStringSpan(SpannableString spannabele, String text, String
            privacyString, int clickTag, HwTextView tv) {
        if (spannabele != null) {
            if (tv != null && privacyString != null) {
                int start = text.indexOf(privacyString);
                int end = start + privacyString.length();
                if (start >= 0 && end <= spannabele.length()) {
                    spannabele.setSpan(new UserAgreementSpan(tv.getContext(), clickTag), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (!mIsFromOobe) {
                        spannabele.setSpan(new TypefaceSpan(AppUtils.getTypeface("HnChinese-medium")),
                                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }
        return spannabele;
    }

    /**
     * Outside the setup stage, textId is formatted with str1 alone and str1 becomes the clickable
     * phrase, with the link movement method and, when touch exploration is on, an accessibility
     * delegate for cliclTag. In the setup stage textId is formatted with str1 and str2 joined,
     * only str2 is spanned, and neither the movement method nor the delegate is set.
     */
    protected void setPrivacyTextClick(HwTextView tv, int textId,
                                              int strId1, int strId2, int cliclTag) {
        if (tv == null) {
            return;
        }
        String str1 = getString(strId1);
        String str2 = getString(strId2);
        String views = StringUtils.concat(str1, str2);
        if (mIsFromOobe) {
            String textListStr = getString(textId, views);
            SpannableString span = new SpannableString(textListStr);
            SpannableString finalSpan = setPrivacyStringSpan(span, textListStr, str2, cliclTag, tv);
            tv.setText(finalSpan);
        } else {
            String textListStr = getString(textId, str1);
            SpannableString span = new SpannableString(textListStr);
            SpannableString finalSpan = setPrivacyStringSpan(span, textListStr, str1, cliclTag, tv);
            tv.setText(finalSpan);
            tv.setMovementMethod(SpanLinkMovementMethod.getInstance());
            Context context = tv.getContext();
            if (AppUtils.isTouchExplorationEnabled2(context)) {
                View.AccessibilityDelegate stateDescriptionDelegate =
                        getAccessibilityDelegateForTextView(context, cliclTag);
                tv.setAccessibilityDelegate(stateDescriptionDelegate);
            }

        }

    }

    /**
     * Builds one SpannableString from finalStr and spans up to four phrases taken from bundle,
     * each with its own tag; returns null when bundle or tv is null or finalStr is null or empty.
     * A missing _STR key gives null and that pair is skipped, while a present phrase whose _TAG
     * key is missing gets tag 0 from getInt. Each phrase is searched in the whole finalStr, so
     * only its first occurrence is spanned and overlapping phrases both keep their spans. The
     * result is not put on tv; the caller sets it and any movement method.
     */
    protected SpannableString setPrivacyStringSpan(HwTextView tv, String finalStr, Bundle bundle) {
        if (bundle == null || tv == null || TextUtils.isEmpty(finalStr)) {
            return null;
        }
        String firstStr = bundle.getString(THE_FIRST_CLICK_STR);
        int firstTag = bundle.getInt(THE_FIRST_CLICK_TAG);
        String secondStr = bundle.getString(THE_SECOND_CLICK_STR);
        int secondTag = bundle.getInt(THE_SECOND_CLICK_TAG);
        String thirdStr = bundle.getString(THE_THIRD_CLICK_STR);
        int thirdTag = bundle.getInt(THE_THIRD_CLICK_TAG);
        String fourthStr = bundle.getString(THE_FOURTH_CLICK_STR);
        int fourthTag = bundle.getInt(THE_FOURTH_CLICK_TAG);

        SpannableString span = new SpannableString(finalStr);
        span = setPrivacyStringSpan(span, finalStr, firstStr, firstTag, tv);
        span = setPrivacyStringSpan(span, finalStr, secondStr, secondTag, tv);
        span = setPrivacyStringSpan(span, finalStr, thirdStr, thirdTag, tv);
        span = setPrivacyStringSpan(span, finalStr, fourthStr, fourthTag, tv);

        return span;
    }

    /**
     * Single-phrase form: textId takes strId's text as its format argument and that text is
     * spanned with cliclTag. Unlike the two-string form, the accessibility delegate is set in the
     * setup stage too; only the movement method is left out there.
     */
    protected void setPrivacyTextClick(HwTextView tv, int textId, int strId,
            int cliclTag) {
        if (tv == null) {
            return;
        }

        String str1 = getString(strId);
        String textListStr = getString(textId, str1);
        SpannableString span = new SpannableString(textListStr);

        SpannableString finalSpan = setPrivacyStringSpan(span, textListStr, str1, cliclTag, tv);

        tv.setText(finalSpan);
        Context context = tv.getContext();
        if (AppUtils.isTouchExplorationEnabled2(context)) {
            View.AccessibilityDelegate stateDescriptionDelegate =
                    getAccessibilityDelegateForTextView(context, cliclTag);
            tv.setAccessibilityDelegate(stateDescriptionDelegate);
        }
        if (!mIsFromOobe) {
            tv.setMovementMethod(SpanLinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns null for a null context, otherwise a new PrivacyPolicyAccessibilityDelegate carrying
     * the tag.
     */
    public static View.AccessibilityDelegate getAccessibilityDelegateForTextView(
            Context context, int stateDescriptionExt) {
        if (context == null) {
            return null;
        }
        return new PrivacyPolicyAccessibilityDelegate(context, stateDescriptionExt);
    }

    /**
     * Debounces taps across the whole window by consuming an ACTION_DOWN that comes 0 to 500 ms
     * after the last accepted one; other actions pass to super, so the MOVE and UP of a consumed
     * gesture are still dispatched. Trace: downs at 1000, 1300 and 1600 ms are accepted, consumed
     * (300 ms gap) and accepted (600 ms from 1000, since the consumed one left the time at 1000).
     * A negative gap, as after a clock change, counts as not fast and resets the time.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mIsFirstClick) {
                mLastClickTime = System.currentTimeMillis();
                mIsFirstClick = false;
            } else {
                long currentTime = System.currentTimeMillis();
                boolean isFasterClick = ((currentTime - mLastClickTime) >= CLICK_MIN_TIME
                        && (currentTime - mLastClickTime) <= CLICK_MAX_TIME);
                if (!isFasterClick) {
                    mLastClickTime = currentTime;
                }
                if (isFasterClick) {
                    return true;
                }
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Hook with an empty body in this class; it does nothing unless a subclass overrides it.
     */
    protected void doClickEvent(int stateDescriptionExt, View widget) {

    }

    /**
     * Reads the string resource and parses it as HTML in compact mode, so tags written in the
     * resource become styled spans.
     */
    protected CharSequence getHtmlCharSequence(@StringRes int textId) {
        String text = getString(textId);
        return Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT);
    }

    /**
     * In the China version the tool_bar HwToolbar is shown and installed as the action bar before
     * getActionBar, so the returned bar is that toolbar; findViewById only finds it after
     * setContentView. Both branches set an empty title and show the up arrow; only the China
     * branch also hides the home icon.
     */
    protected void initActionBar(int titleId) {
        if (mIsChinaVersion) {
            // set home button display
            HwToolbar toolbar = findViewById(R.id.tool_bar);
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
                setActionBar(toolbar);
            }
            ActionBar actionbar = getActionBar();
            if (null != actionbar) {
                actionbar.setDisplayHomeAsUpEnabled(true);
                actionbar.setDisplayShowHomeEnabled(false);
                actionbar.setTitle("");
                actionbar.show();
            }
        } else {
            ActionBar actionbar = getActionBar();
            if (null != actionbar) {
                actionbar.setDisplayHomeAsUpEnabled(true);
                actionbar.setTitle("");
                actionbar.show();
            }
        }
    }

    /**
     * Opens the consumer policy URL inside WeatherWebViewActivity as a new task, passing it under
     * the "mobileLink" extra. If the device-protected context cannot be obtained, by exception or
     * null, it falls back to jumpToOther with the same URL, which does nothing in the setup stage.
     */
    protected void jumpToHwPrivacyPolicy() {
        Context context = null;
        try {
            context = WeatherUtils2.getDeviceProtectedContext(getApplicationContext());
        } catch (Exception e) {
            Logger2.e(TAG, "jumpToHwPrivacyPolicy Exception.");
            jumpToOther(AppUtils.getConsumerPolicyUrl());
            return;
        }

        if (context != null) {
            Intent intent = new Intent(getApplicationContext(), WeatherWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mobileLink", AppUtils.getConsumerPolicyUrl());
            try {
                startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                Logger2.e(TAG, "jumpToHwPrivacyPolicy ActivityNotFoundException");
            }
        } else {
            Logger2.e(TAG, "context = null");
            jumpToOther(AppUtils.getConsumerPolicyUrl());
        }

    }

    /**
     * Opens url with ACTION_VIEW in whatever app handles it, as a new task; returns at once in the
     * setup stage, and a missing handler is only logged.
     */
    protected void jumpToOther(String url) {
        if (mIsFromOobe) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri iuri = Uri.parse(url);
        intent.setData(iuri);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Logger2.e(TAG, "jumpToOther ActivityNotFoundException");
        }
    }

    /**
     * Same as jumpToOther but without the setup-stage check, so it launches even during setup.
     */
    protected void jumpToOtherForce(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri iuri = Uri.parse(url);
        intent.setData(iuri);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Logger2.e(TAG, "jumpToOther ActivityNotFoundException");
        }
    }

    /**
     * Starts UserPolicyActivity in a new task; this path is not checked against the setup stage.
     */
    protected void jumpToWeatherUserPrivacyPolicy() {
        Intent intent = new Intent(this, UserPolicyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            Logger2.e(TAG, "jumpToUserPolicyActivity ActivityNotFoundException");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new InsetsListener(this, 0));
        // Both flags are read right after super.onCreate, so a subclass must call super.onCreate
        // before any span or jump helper for them to hold.
        mIsFromOobe = AppUtils.isInSetupStage(this);
        mIsChinaVersion = Preconditions.isChinaAds();
        // The China version draws content under a transparent status bar with a navigation bar in
        // the settings background colour; other versions only switch to ThemeLight.
        if (mIsChinaVersion) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(getColor(R.color.settings_background_color));
            View decorView = window.getDecorView();
            // Dark mode leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so status icons stay light;
            // light mode adds it for dark icons.
            if (AppUtils.isDarkMode(getApplicationContext())) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            setTheme(R.style.ThemeLight);
        }
        if (PolicyState.getInstance().isDisplayDecoEnabled()) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.
                    LayoutParamsEx(attrs);
            layoutParamsEx.setDisplayDecoMode(1);
        }

        // On curved side displays the window extends into short-edge cutouts, and side mode is set
        // through LayoutParamsEx on the same attributes object, which setAttributes then applies
        // to the window.
        if (AppUtils.isCurvedSideDisplay) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            WindowManagerEx.LayoutParamsEx layoutParamsEx =
                    new WindowManagerEx.LayoutParamsEx(attributes);
            layoutParamsEx.setDisplaySideMode(1);
            getWindow().setAttributes(attributes);
        }
        AppUtils.setDisplayCutoutMode(this);
    }

    /**
     * The home (up) item finishes the activity, and the item is still passed to super, whose
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (null != item && item.getItemId() == android.R.id.home) {
            try {
                finish();
            } catch (Exception e) {
                Logger2.w(TAG, "finish activity error");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills textId with two arguments: the phone resource formatted with NEW_PHONE_NUMBER, then
     * strId's text. Only strId's text is spanned with cliclTag; the phone number stays plain text,
     * and no accessibility delegate is set here.
     */
    protected void setPrivacyTelephoneTextClick(HwTextView tv, int textId, int phoneId, int strId,
            int cliclTag) {
        if (tv == null) {
            return;
        }
        String phoneStr = String.format(getString(phoneId), NEW_PHONE_NUMBER);
        String str = getString(strId);
        String content = getString(textId, phoneStr, str);
        SpannableString span = new SpannableString(content);
        SpannableString finalSpan = setPrivacyStringSpan(span, content, str, cliclTag, tv);

        tv.setText(finalSpan);

        if (!mIsFromOobe) {
            tv.setMovementMethod(SpanLinkMovementMethod.getInstance());
        }
    }

    /**
     * ORs FLAG_TRANSLUCENT_STATUS into the given activity's current window flags, keeping the
     * others, and writes the attributes back so the change applies.
     */
    public void setTranslucentStatus(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams originAttributes = window.getAttributes();
        originAttributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(originAttributes);
    }

    /**
     * Adds the stable, hide-navigation and fullscreen layout flags to the decor view's existing
     * flags so content lays out behind both system bars, then makes both bars transparent and
     * turns off navigation bar contrast enforcement so no scrim is drawn behind the navigation
     * bar.
     */
    public void transStatusAndNavigationBar() {
        Typeface kTypeFace = AppUtils.fontLight;
        Window window = getWindow();
        AppUtils.initTintConfig();
        View decorView = window.getDecorView();
        if (decorView != null) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            int originalViewVisibility = decorView.getSystemUiVisibility();
            originalViewVisibility |= option;
            decorView.setSystemUiVisibility(originalViewVisibility);
        }
        window.setNavigationBarContrastEnforced(false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
