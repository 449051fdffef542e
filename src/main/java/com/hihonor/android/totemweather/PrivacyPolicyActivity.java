/*
 * Shows the first-launch privacy statement, records whether the user agrees, and then routes them
 * to the next screen. onCreate reads the launch extras into the from* flags and picks one of three
 * layouts: the domestic one, the DR3 (two-step) overseas one, or the generic overseas one. It then
 * fills each layout's spanned text and wires the buttons to onClick. onClick and the static
 * onServiceMode* helpers end in onAgree, which saves the status and picks a destination from those
 * flags, or in onNotAgree, which saves status 1 and closes the task's activities. initPrivacyViews
 * must run after setContentView, because it caches the title, content and button views that every
 * later step uses.
 */
package com.hihonor.android.totemweather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.edit.EditCardActivity;
import com.hihonor.android.totemweather.edit.EditCityActivity;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class PrivacyPolicyActivity extends HwPrivacyPolicyBaseActivity implements View.OnClickListener {

    /**
     * Every boolean extra is read with `DEFAULT_VALUE != 0`, which is false, so a missing extra
     * leaves its flag false.
     */
    public static final int DEFAULT_VALUE = 0;

    private static final String TAG = "PrivacyPolicyActivity";

    /**
     * The two positions are passed to PrivacyServiceModeListener: 0 with the dialog opened for the
     * domestic refuse path, 1 with the dialog opened for the non-DR1 "from about" refuse path.
     */
    private static final int BUTTON_NEGATIVE_POSITION = 0;

    private static final int BUTTON_POSITIVE_POSITION = 1;

    /**
     * Set to true only when the "from" extra equals "weatherabout". On non-domestic, non-DR1
     * builds, this makes the refuse button open a dialog instead of refusing at once.
     */
    private boolean fromAbout = false;

    private boolean fromSetting = false;

    private HwTextView contentView;

    private HwCheckBox checkBox;

    private HwButton negativeButton;

    private HwButton positiveButton;

    private HwButton positiveButtonEurope;

    private HwTextView titleView;

    /**
     * Assigned only in the domestic branch at the end of onCreate, so on other builds it stays
     * false and onAgree never takes the edit-card route.
     */
    private boolean fromEditCard = false;

    private boolean fromSecondPage = false;

    /**
     * Forwarded to EditCardActivity when the edit-card route is taken; -1 when the extra is
     * absent.
     */
    private int appWidgetId = -1;

    /**
     * Comes from the "supportPrecheck" query parameter of the launch intent's data URI. It is read
     * last in onCreate and consulted by onAgree only after every other from* flag is false.
     */
    private boolean supportPrecheck;

    private boolean fromBaseHandlePrivacy;

    private boolean fromEditCity;

    /**
     * Switches the DR3 layout to its second step. It relabels the refuse and Europe agree buttons
     * and shows the second title. It then rebuilds the body from a template that embeds the
     * location-permission and user-agreement strings, and turns the latter into a link. If
     * resources are null, the texts change but the listeners keep their first-step targets.
     */
    public static void showEuropeNextView(PrivacyPolicyActivity privacyPolicyActivity) {
        privacyPolicyActivity.negativeButton.setText(R.string.weather_service_discription_refuse);
        privacyPolicyActivity.positiveButtonEurope.setText(R.string.weather_policy_agree);
        TextView tvPrivacyTitle = privacyPolicyActivity.titleView;
        if (tvPrivacyTitle != null) {
            tvPrivacyTitle.setText(R.string.user_agreement_title_short_overseas_2);
        } else {
            Logger2.warn(TAG, "showEuropeNextView tvPrivacyTitle is null");
        }
        Resources resources = privacyPolicyActivity.getResources();
        if (resources == null) {
            Logger2.warn(TAG, "showEuropeNextView resources is null");
            return;
        }
        String locationInfo = resources.getString(R.string.privacy_location_permission);
        String userAgreement = resources.getString(R.string.weather_user_agreement_title);
        String agreementText = resources.getString(R.string.europe_privacy_next_agreement, locationInfo, userAgreement);
        SpannableString spannableString = new SpannableString(agreementText);
        CoroutineContextUtils.setPolicyLinkSpan(privacyPolicyActivity, spannableString, userAgreement, 3);
        privacyPolicyActivity.contentView.setText(spannableString);
        // Pointing both buttons back at this activity means the Europe button now reaches onClick,
        // which treats it as agreement with mode 2.
        privacyPolicyActivity.negativeButton.setOnClickListener(privacyPolicyActivity);
        privacyPolicyActivity.positiveButtonEurope.setOnClickListener(privacyPolicyActivity);
    }

    /**
     * Only mode 1 triggers a refusal; any other mode is logged and ignored, and the screen stays
     * open.
     */
    public static void onServiceModeNotAgree(PrivacyPolicyActivity privacyPolicyActivity, int serviceMode) {
        Logger2.debug(TAG, "onServiceMode serviceMode = " + serviceMode);
        if (serviceMode == 1) {
            privacyPolicyActivity.onNotAgree();
        }
    }

    /**
     * Mode 1 refuses, modes 2 and 3 agree with that mode, and any other value does nothing.
     */
    public static void onServiceModeChanged(PrivacyPolicyActivity privacyPolicyActivity, int serviceMode) {
        Logger2.debug(TAG, "onServiceMode serviceMode = " + serviceMode);
        if (serviceMode == 1) {
            privacyPolicyActivity.onNotAgree();
        } else if (serviceMode == 2 || serviceMode == 3) {
            privacyPolicyActivity.onAgree(serviceMode);
        }
    }

    /**
     * Destinations are checked in a fixed priority order: settings, then edit card, then second
     * page, then base-handle privacy, then precheck, then the default home launch. Only the first
     * matching flag is used, so, for example, fromSetting together with fromSecondPage goes to the
     * city-add page.
     */
    private void onAgree(int serviceMode) {
        // The status is stored before any navigation, so the next screen already sees the new
        // choice.
        WeatherSettings.savePrivacyStatus(serviceMode, getApplicationContext());
        // Every caller shown here passes 2 or 3, so this reset of the secure setting and tracker
        // values runs on each agreement.
        if (serviceMode == 3 || serviceMode == 2) {
            WeatherSettings.setSecureSetting(0, "weather_refused_force_sign_agreement");
            EventTracker tracker = EventTracker.INSTANCE;
            tracker.putValue(0, "ams_unforced_sign_pop_window_displayed");
            tracker.putValue("", "unforced_sign_agr_info");
            tracker.putValue("", "refused_forces_sign_ams_region");
        }
        StringBuildLog.appendBooleanAndDebug(
            LogUtils.newBuilder("agree, Setting serviceMode :", serviceMode, "mIsFromSecondPage ->"),
            fromSecondPage, TAG);
        // Passes fromSetting on so the city-add page knows it was reached from settings, then
        // closes this screen whether or not the launch succeeded.
        if (fromSetting) {
            Logger2.debug(TAG, "jumpToCityAddActivity");
            Intent intent = new Intent();
            intent.putExtra("set_home_city_from_settings", fromSetting);
            intent.setClass(this, CityAddActivity.getAddCityPage());
            intent.setFlags(268435456);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Logger2.error(TAG, "jumpToCityAddActivity ActivityNotFoundException");
            }
            finish();
        } else if (fromEditCard) {
            Logger2.debug(TAG, "jumpToEditCard");
            Intent intent = new Intent();
            intent.setClass(this, EditCardActivity.class);
            intent.putExtra("appWidgetId", appWidgetId);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Logger2.error(TAG, "jumpToWeatherHome ActivityNotFoundException");
            }
            finish();
        } else if (fromSecondPage) {
            if (serviceMode == 2) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                WeatherActivityManager.getInstance().finishAll();
                jumpToWeatherHome();
            }
        } else if (fromBaseHandlePrivacy) {
            if (fromEditCity) {
                Logger2.debug(TAG, "jumpToEditCityActivity");
                // Copying the received intent carries all its extras and data over to
                // EditCityActivity; only the target class changes.
                Intent intent = new Intent(getIntent());
                intent.setClass(this, EditCityActivity.class);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Logger2.error(TAG, "jumpToWeatherHome ActivityNotFoundException");
                }
                finish();
            } else {
                finish();
            }
        } else if (supportPrecheck) {
            Logger2.debug(TAG, "jumpToWeatherHome");
            Intent intent = new Intent();
            Intent receivedIntent = getIntent();
            if (receivedIntent != null) {
                intent.setData(receivedIntent.getData());
            }
            intent.setClass(this, WeatherHome.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("first_agree_privacy_policy", true);
            intent.putExtras(bundle);
            intent.setFlags(268435456);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Logger2.error(TAG, "jumpToWeatherHome ActivityNotFoundException");
            }
            finish();
        } else {
            jumpToWeatherHome();
            finish();
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it in the task that share its
     * affinity, so refusing leaves the app rather than returning to a caller.
     */
    private void onNotAgree() {
        WeatherSettings.savePrivacyStatus(1, getApplicationContext());
        Logger2.debug(TAG, "not agree, setPrivacyStatusToSetDb: true");
        finishAffinity();
    }

    /**
     * Fills the shared header (icon, welcome, app name, info) and caches the title, content,
     * checkbox and button views. It assumes the current layout defines every one of these IDs.
     * Callers set button texts and listeners afterwards, because this method only styles the
     * views.
     */
    private void initPrivacyViews() {
        HwImageView hwImageView = (HwImageView) findViewById(R.id.hwprivacystatement_app_icon);
        hwImageView.setImageResource(R.drawable.ic_weather_welcome);
        HwTextView hwTextView = (HwTextView) findViewById(R.id.hwprivacystatement_welcome);
        hwTextView.setText(R.string.welcome_20190808_1);
        hwTextView = (HwTextView) findViewById(R.id.hwprivacystatement_app_name);
        hwTextView.setText(R.string.app_name_a);
        hwTextView = (HwTextView) findViewById(R.id.hwprivacystatement_app_info);
        hwTextView.setText(R.string.welcome_20190808_2);
        hwImageView = (HwImageView) findViewById(R.id.hwprivacystatement_security_icon);
        hwImageView.setImageResource(R.drawable.ic_privacy_logo_ux);
        titleView = (HwTextView) findViewById(R.id.hwprivacystatement_title);
        contentView = (HwTextView) findViewById(R.id.hwprivacystatement_content);
        checkBox = (HwCheckBox) findViewById(R.id.hwprivacystatement_checkbox);
        negativeButton = (HwButton) findViewById(R.id.hwprivacystatement_negative_button);
        positiveButton = (HwButton) findViewById(R.id.hwprivacystatement_positive_button);
        positiveButtonEurope = (HwButton) findViewById(R.id.hwprivacystatement_positive_button_europe);
        // The checkbox is cached but always hidden; no path here shows it again.
        checkBox.setVisibility(View.GONE);
        titleView.setFontFeatureSettings(getString(R.string.cold_risk_medium));
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setFontFeatureSettings(getString(R.string.magic_text_font_family_regular));
        contentView.setTextColor(ContextCompat.getColor(this, R.color.magic_color_text_secondary));
        // This movement method lets the link spans added later respond to taps. The transparent
        // highlight color above hides the tap highlight on them.
        contentView.setMovementMethod(SpanLinkMovementMethod.getInstance());
        Context context = contentView.getContext();
        if (AppUtils.isTouchExplorationEnabled2(context)) {
            contentView.setAccessibilityDelegate(
                HwPrivacyPolicyBaseActivity.getAccessibilityDelegateForTextView(context, 6));
        }
        // The button bar's original bottom margin is captured once and handed to the insets
        // listener, so inset changes are applied relative to the layout value rather than
        // accumulating.
        final View layoutButtons = findViewById(R.id.hwprivacystatement_buttons);
        if (layoutButtons != null) {
            int paddingBottom = 0;
            ViewGroup.LayoutParams lp = layoutButtons.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                paddingBottom = ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
            }
            ViewCompat.setOnApplyWindowInsetsListener(layoutButtons,
                new ButtonInsetsListener(layoutButtons, paddingBottom));
        }
        // Posting defers the scroll task until the scroll view has been laid out. On overseas
        // layouts the content is long enough to need scrolling.
        if (!Preconditions.isChinaAds()) {
            final HwScrollView scrollView = (HwScrollView) findViewById(R.id.scroll_layout_top);
            scrollView.post(new DelayedTaskRunnable(scrollView, 2));
        }
        // When touch exploration is on, this delegate replaces the one set a few lines above,
        // because a view holds a single accessibility delegate.
        if (AppUtils.isTouchExplorationEnabled2(this)) {
            contentView.setAccessibilityDelegate(new AccessibilityDelegate(1));
        }
    }

    /**
     * Starts the home screen with the first-agree extra but does not finish this activity; each
     * caller decides whether to finish.
     */
    private void jumpToWeatherHome() {
        Logger2.debug(TAG, "jumpToWeatherHome");
        Intent intent = new Intent();
        intent.setClass(this, WeatherHome.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("first_agree_privacy_policy", true);
        intent.putExtras(bundle);
        intent.setFlags(268435456);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Logger2.error(TAG, "jumpToWeatherHome ActivityNotFoundException");
        }
    }

    /**
     * Styles the first occurrence of highlightTarget as primary-colored, medium-family bold text;
     * if it is absent, the string is left unchanged. Here it is always called with the whole
     * string as its own target, so for "Location" the spans cover 0 to 8.
     */
    private void highlightText(SpannableString sString, String highlightTarget) {
        int startPosition = sString.toString().indexOf(highlightTarget);
        if (startPosition == -1) {
            return;
        }
        int endPosition = startPosition + highlightTarget.length();
        int foregroundColor = getResources().getColor(R.color.magic_color_text_primary);
        sString.setSpan(new ForegroundColorSpan(foregroundColor), startPosition, endPosition,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString.setSpan(new TypefaceSpan("textFontFamilyMedium"), startPosition, endPosition,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sString.setSpan(new StyleSpan(Typeface.BOLD), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger2.warn(TAG, "onClick view is null");
            return;
        }
        // Both positive buttons mean agreement with mode 2. Mode 3 is reachable only through the
        // onServiceModeChanged helper.
        switch (view.getId()) {
            case R.id.hwprivacystatement_positive_button:
            case R.id.hwprivacystatement_positive_button_europe:
                onAgree(2);
                break;
            case R.id.hwprivacystatement_negative_button:
                // The domestic build asks through dialog 15 before refusing. Non-DR1 overseas
                // builds opened from the about screen use dialog 25. Every other case refuses
                // immediately.
                if (Preconditions.isChinaAds()) {
                    FragmentTransactionHelper dialogBuilder = new FragmentTransactionHelper(this.getFragmentManager());
                    dialogBuilder.addDialog(AlertDialogFragment.newInstance(15,
                        new PrivacyServiceModeListener(this, BUTTON_NEGATIVE_POSITION)));
                    dialogBuilder.showNext();
                } else if (!Preconditions.getIssueCountryGroupId().equals("DR1") && fromAbout) {
                    FragmentTransactionHelper dialogBuilder = new FragmentTransactionHelper(this.getFragmentManager());
                    dialogBuilder.addDialog(AlertDialogFragment.newInstance(25,
                        new PrivacyServiceModeListener(this, BUTTON_POSITIVE_POSITION)));
                    dialogBuilder.showNext();
                } else {
                    onNotAgree();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flags are parsed first, then the layout is chosen by build region, and then the window
     * chrome and the late flags are set. initPrivacyViews must come after setContentView in each
     * branch, because the button and text fields it caches are used immediately afterwards.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared-preference flag is cleared every time this screen opens, before any choice is
        // made.
        WeatherSettings.setBooleanToSharedPrefs2(getApplicationContext(), "first_load_policy_version", false);
        // If reading the extras throws, the flags keep the values they already had (all false by
        // default), and the screen still builds with default routing.
        try {
            Intent intent = getIntent();
            if (intent == null) {
                fromAbout = false;
                fromSetting = false;
            } else {
                String action = intent.getStringExtra("from");
                if (!TextUtils.isEmpty(action) && "weatherabout".equals(action)) {
                    Logger2.debug(TAG, "from about activity");
                    fromAbout = true;
                }
                fromBaseHandlePrivacy = intent.getBooleanExtra("BASE_HANDLE_PRIVACY", DEFAULT_VALUE != 0);
                fromSetting = intent.getBooleanExtra("FromSetting", DEFAULT_VALUE != 0);
                fromSecondPage = intent.getBooleanExtra("fromSecondPage", DEFAULT_VALUE != 0);
                fromEditCity = intent.getBooleanExtra("FROM_EDIT_CITY", DEFAULT_VALUE != 0);
            }
        } catch (BadParcelableException e) {
            Logger2.warn(TAG, "BadParcelableException");
        } catch (Exception e) {
            Logger2.warn(TAG, "Exception");
        }
        // The domestic layout uses the welcome text built elsewhere and the plain positive button;
        // the overseas layout is split further by country group.
        if (Preconditions.isChinaAds()) {
            setContentView(R.layout.privacystatement_domestic_layout);
            initPrivacyViews();
            negativeButton.setText(R.string.cancel);
            positiveButton.setText(R.string.weather_policy_agree);
            SpannableString spannableString = CoroutineContextUtils.buildWelcomeText(this);
            contentView.setText(spannableString);
            negativeButton.setOnClickListener(this);
            positiveButton.setOnClickListener(this);
        } else {
            setContentView(R.layout.privacystatement_overseas_layout);
            // DR3 shows a first step with a "next" Europe button in place of the positive button.
            // Its body template takes five strings, and only the privacy-agreement phrase becomes
            // a link.
            if (Preconditions.getIssueCountryGroupId().equals("DR3")) {
                initPrivacyViews();
                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.user_agreement_title_short_overseas_1);
                } else {
                    Logger2.warn(TAG, "initEuropeView tvPrivacyTitle is null");
                }
                positiveButton.setVisibility(View.GONE);
                positiveButtonEurope.setVisibility(View.VISIBLE);
                negativeButton.setText(R.string.cancel);
                positiveButtonEurope.setText(R.string.button_next);
                Resources resources = getResources();
                if (resources == null) {
                    Logger2.warn(TAG, "initEuropeView resources is null");
                } else {
                    String device = resources.getString(R.string.europe_agreement_equipment_title);
                    String network = resources.getString(R.string.europe_agreement_network_title);
                    String location = resources.getString(R.string.europe_agreement_location_title);
                    String application = resources.getString(R.string.europe_agreement_application_title);
                    String privacyAgreement = resources.getString(R.string.privacy_agreement_here);
                    String agreementText = resources.getString(
                        R.string.weather_europe_privacy_agreement,
                        device, network, location, application, privacyAgreement);
                    SpannableString spannableString = new SpannableString(agreementText);
                    CoroutineContextUtils.setPolicyLinkSpan(this, spannableString, privacyAgreement, 0);
                    contentView.setText(spannableString);
                    negativeButton.setOnClickListener(this);
                    positiveButtonEurope.setOnClickListener(new ClickListenerAdapter(this, 2));
                }
            } else {
                // All other overseas groups get one body assembled from a nine-piece template.
                // Eight highlighted phrases are slotted between the pieces, and the last two
                // phrases become links.
                initPrivacyViews();
                TextView tvPrivacyTitle = titleView;
                if (tvPrivacyTitle != null) {
                    tvPrivacyTitle.setText(R.string.user_agreement_title_short_overseas_1);
                } else {
                    Logger2.warn(TAG, "initAsianView tvPrivacyTitle is null");
                }
                negativeButton.setText(R.string.cancel);
                positiveButton.setText(R.string.weather_policy_agree);
                Resources resources = getResources();
                if (resources == null) {
                    Logger2.warn(TAG, "initAsianView resources is null");
                } else {
                    String clickFirstPart = resources.getString(R.string.welcome_20190808_4);
                    SpannableString clickFirstSpannable = new SpannableString(clickFirstPart);
                    highlightText(clickFirstSpannable, clickFirstPart);
                    String clickSecondPart = resources.getString(R.string.welcome_20190808_5);
                    SpannableString clickSecondSpannable = new SpannableString(clickSecondPart);
                    highlightText(clickSecondSpannable, clickSecondPart);
                    String clickThirdPart = resources.getString(R.string.welcome_20190808_6);
                    SpannableString clickThirdSpannable = new SpannableString(clickThirdPart);
                    highlightText(clickThirdSpannable, clickThirdPart);
                    String clickFourthPart = resources.getString(R.string.welcome_20190808_7);
                    SpannableString clickFourthSpannable = new SpannableString(clickFourthPart);
                    highlightText(clickFourthSpannable, clickFourthPart);
                    // The fifth slot repeats the second phrase's text as its own spanned copy, so
                    // the template's fifth placeholder shows the same words as its second.
                    SpannableString clickFifthSpannable = new SpannableString(clickSecondPart);
                    highlightText(clickFifthSpannable, clickSecondPart);
                    String clickSixthPart = resources.getString(R.string.welcome_20190808_8);
                    SpannableString clickSixthSpannable = new SpannableString(clickSixthPart);
                    highlightText(clickSixthSpannable, clickSixthPart);
                    String privacyText = resources.getString(R.string.weather_user_agreement_title);
                    SpannableString privacySpannable = new SpannableString(privacyText);
                    String agreementText = resources.getString(R.string.user_agreement_use_sentences);
                    SpannableString agreementSpannable = new SpannableString(agreementText);
                    String arg = resources.getString(R.string.weather_russia_agreement);
                    SpannableString spannableString = new SpannableString(arg);
                    String stringValue = spannableString.toString();
                    // Split the template at its "%n$s" placeholders and strip the positional markers
                    String[] argArray = new String[9];
                    // Example: "A%1$sB%2$sC" splits on "%" into "A", "1$sB", "2$sC"; removing
                    // "1$s" from piece 1 and "2$s" from piece 2 leaves "A", "B", "C". Piece m
                    // loses only the marker "m$s", so markers must be numbered in order. Every
                    // pass of the outer loop recomputes the same array.
                    for (int i = 0; i < stringValue.length(); i++) {
                        argArray = stringValue.split("%");
                        for (int m = 1; m < argArray.length; ++m) {
                            String arg1 = (m) + "$s";
                            argArray[m] = argArray[m].replace(arg1, "");
                        }
                    }
                    // The interleaving below reads pieces 0 to 8, so the template must contain at
                    // least eight "%" signs, or the array index goes out of bounds.
                    SpannableString str1 = new SpannableString(argArray[0]);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str1);
                    stringBuilder.append(clickFirstSpannable);
                    stringBuilder.append(argArray[1]);
                    stringBuilder.append(clickSecondSpannable);
                    stringBuilder.append(argArray[2]);
                    stringBuilder.append(clickThirdSpannable);
                    stringBuilder.append(argArray[3]);
                    stringBuilder.append(clickFourthSpannable);
                    stringBuilder.append(argArray[4]);
                    stringBuilder.append(clickFifthSpannable);
                    stringBuilder.append(argArray[5]);
                    stringBuilder.append(clickSixthSpannable);
                    stringBuilder.append(argArray[6]);
                    stringBuilder.append(privacySpannable);
                    stringBuilder.append(argArray[7]);
                    stringBuilder.append(agreementSpannable);
                    stringBuilder.append(argArray[8]);
                    SpannableString spannable = new SpannableString(stringBuilder);
                    // The link spans are applied after concatenation, because they are located by
                    // searching the final text for the two phrases.
                    CoroutineContextUtils.setPolicyLinkSpan(this, spannable, privacyText, 3);
                    CoroutineContextUtils.setPolicyLinkSpan(this, spannable, agreementText, 0);
                    contentView.setText(spannable);
                    negativeButton.setOnClickListener(this);
                    positiveButton.setOnClickListener(this);
                }
            }
        }
        transStatusAndNavigationBar();
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // On the domestic build these extras are read here, after the layout is set;
        // fromSecondPage is read a second time with the same key.
        if (Preconditions.isChinaAds()) {
            fromEditCard = getIntent().getBooleanExtra("FromEditCard", DEFAULT_VALUE != 0);
            appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
            fromSecondPage = getIntent().getBooleanExtra("fromSecondPage", DEFAULT_VALUE != 0);
        }
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                supportPrecheck = data.getBooleanQueryParameter("supportPrecheck", false);
            }
        }
        // Set on every opening, whichever layout was shown.
        EventTracker.INSTANCE.putValue(Boolean.TRUE, "mmkv_gps_location_tip_first");
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

}
