/*
 * Shows a half-screen privacy consent popup when another app asks for it, and reports the user's
 * choice back as the activity result. onCreate first checks the caller's signature and records its
 * source. It then builds the title, the spanned description and the button listeners for one of
 * three branches: China ads, issue group "DR3", or any other region. Button clicks go through
 * onClick to disAgreePrivacyPolicyResult or agreePrivacyPolicyResult, which save the privacy
 * status, set mResultCode and finish. onStop sends the caller source and mResultCode as an
 * analytics event. The static onServiceMode and onRefuseServiceMode let outside callbacks reach
 * the same two result methods.
 */
package com.hihonor.android.totemweather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class ExternalPrivacyHalfPopActivity extends HwPrivacyPolicyBaseActivity
        implements View.OnClickListener {
    private static final String TAG = "ExternalPrivacyHalfPopActivity";

    private HwButton mBtnDisagree;
    private HwButton mBtnAgree;
    private HwButton mButtonMoreAgree;

    private HwTextView mTextPolicyDesc;
    private HwTextView mTVTitle;
    /**
     * Caller source taken from the launch intent in onCreate, and sent as the package name in the
     * report made from onStop.
     */
    private String mFromSource;
    /**
     * Starts as RESULT_CANCELED, so a popup closed without an agree click reports canceled; only
     * agreePrivacyPolicyResult changes it to RESULT_OK.
     */
    private int mResultCode = Activity.RESULT_CANCELED;

    /**
     * Second step of the European flow, shown after the "next" button was pressed.
     */
    public static void showEuropeNextView(ExternalPrivacyHalfPopActivity activity) {
        // Assumes onCreate already ran the "DR3" branch: mBtnDisagree, mButtonMoreAgree and
        // mTextPolicyDesc come from initAdsView and are used here without null checks.
        activity.mBtnDisagree.setText(R.string.weather_service_discription_refuse);
        activity.mButtonMoreAgree.setText(R.string.weather_policy_agree);
        if ((activity.mTVTitle != null)) {
            activity.mTVTitle.setText(R.string.user_agreement_title_short_overseas_2);
        }else{
            Logger2.error(TAG,"showEuropeNextView tvPrivacyTitle is null");
        }
        // A null Resources returns before the description and listeners change, so the buttons
        // keep the listeners they had in the first step.
        Resources res = activity.getResources();
        if (res == null) {
            Logger2.error(TAG,"showEuropeNextView resources is null");
            return;
        }
        String autounfold_permission = res.getString(R.string.privacy_location_permission);
        String privacy_agreement = res.getString(R.string.weather_user_agreement_title);
        // The permission name and the agreement title are format arguments to the template; the
        // agreement title text is then passed to setPolicyLinkSpan so the helper can find that
        // same text inside the formatted string.
        String strNext = res.getString(R.string.europe_privacy_next_agreement, autounfold_permission, privacy_agreement);
        SpannableString ssbNext = new SpannableString(strNext);
        CoroutineContextUtils.setPolicyLinkSpan(activity, ssbNext, privacy_agreement, 3);
        activity.mTextPolicyDesc.setText(ssbNext);
        // Rebinding both buttons to this activity moves the "more agree" button off the step-one
        // ClickListenerAdapter. Its id, hwprivacystatement_positive_button_europe, then leads
        // onClick to agreePrivacyPolicyResult(2).
        activity.mBtnDisagree.setOnClickListener(activity);
        activity.mButtonMoreAgree.setOnClickListener(activity);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (view == null) {
            Logger2.error(TAG, "onClick view is null");
            return;
        }
        int viewId = view.getId();
        switch (viewId) {
            // Under China ads, refusal is not applied at once: a dialog fragment with a
            // DialogCallback is shown first. Every other region refuses immediately through
            // disAgreePrivacyPolicyResult.
            case R.id.hwprivacystatement_negative_button:
                if (Preconditions.isChinaAds()){
                    FragmentTransactionHelper builder = new FragmentTransactionHelper(getFragmentManager());
                    builder.addDialog(AlertDialogFragment.newInstance(15, new DialogCallback(this, 1)));
                    builder.showNext();
                }else {
                    Preconditions.getIssueCountryGroupId().equals("DR1");
                    disAgreePrivacyPolicyResult();
                }
                break;
            // Both positive button ids agree with service type 2, which also clears the
            // forced-sign settings in agreePrivacyPolicyResult.
            case R.id.hwprivacystatement_positive_button:
            case R.id.hwprivacystatement_positive_button_europe:
                agreePrivacyPolicyResult(2);
                break;
            default:
                break;
        }
    }

    /**
     * Only serviceMode 1 has an effect here, and it refuses; unlike onServiceMode, the values 2
     * and 3 are ignored.
     */
    public static void onRefuseServiceMode(ExternalPrivacyHalfPopActivity activity, int serviceMode) {
        Logger2.debug(TAG, "onServiceMode serviceMode = " + serviceMode);
        if (serviceMode == 1) {
            activity.disAgreePrivacyPolicyResult();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        UikitModeBuilder builder = new UikitModeBuilder(this);
        builder.setListener(UikitModeType.MODE_TRANSPARENT);
        setMUikitModeCompat(builder.build());
        super.onCreate(savedInstanceState);
        // When the caller's signature does not match, the activity closes before any layout is
        // set, before mFromSource is read and before shared preferences are touched.
        if (!Preconditions.isSignMatch(this, getIntent())) {
            Logger2.debug(TAG, "isSignMatch false finish and return");
            finish();
            return;
        }

        mFromSource = Preconditions.getFromSource(this, getIntent());
        // Runs on every launch that passes the signature check, setting first_load_policy_version
        // to false.
        WeatherSettings.setBooleanToSharedPrefs2(
                getApplicationContext(), "first_load_policy_version", false);
        if (Preconditions.isChinaAds()) {
            setContentView(R.layout.privacystatement_domestic_half_layout);
            initAdsView();
            mBtnDisagree.setText(R.string.cancel);
            mBtnAgree.setText(R.string.weather_policy_agree);
            SpannableString ssb = CoroutineContextUtils.buildWelcomeText(this);
            mTextPolicyDesc.setText(ssb);
            mBtnDisagree.setOnClickListener(this);
            mBtnAgree.setOnClickListener(this);
        } else {
            setContentView(R.layout.privacystatement_overseas_half_layout);
            // The "DR3" group uses a two-step flow. The title is shown, the single agree button is
            // hidden, and the "more agree" button is labelled as a "next" button.
            if (Preconditions.getIssueCountryGroupId().equals("DR3")) {
                initAdsView();
                if ((mTVTitle != null)) {
                    mTVTitle.setVisibility(View.VISIBLE);
                    mTVTitle.setText(R.string.user_agreement_title_short_overseas_1);
                }else{
                    Logger2.error(TAG,"initEuropeView tvPrivacyTitle is null");
                }
                mBtnAgree.setVisibility(View.GONE);
                mButtonMoreAgree.setVisibility(View.VISIBLE);
                mBtnDisagree.setText(R.string.cancel);
                mButtonMoreAgree.setText(R.string.button_next);
                Resources europeResources = getResources();
                // With null resources, only an error is logged: the description stays unset and
                // neither button gets a listener.
                if (europeResources == null) {
                    Logger2.error(TAG,"initEuropeView resources is null");
                } else {
                    String strequipmentName = europeResources.getString(R.string.europe_agreement_equipment_title);
                    String strnetworkName = europeResources.getString(R.string.europe_agreement_network_title);
                    String strlocationName = europeResources.getString(R.string.europe_agreement_location_title);
                    String strapplicationName = europeResources.getString(R.string.europe_agreement_application_title);
                    String privacy_agreement = europeResources.getString(R.string.privacy_agreement_here);
                    // Five names fill the template's placeholders. Only the privacy_agreement text
                    // then gets a link span, looked up by its literal text.
                    String strEurope = europeResources.getString(R.string.weather_europe_privacy_agreement,
                            strequipmentName, strnetworkName, strlocationName,
                            strapplicationName, privacy_agreement);
                    SpannableString ssbEurope = new SpannableString(strEurope);
                    CoroutineContextUtils.setPolicyLinkSpan(this, ssbEurope, privacy_agreement, 0);
                    mTextPolicyDesc.setText(ssbEurope);
                    mBtnDisagree.setOnClickListener(this);
                    // The "next" press goes to ClickListenerAdapter with argument 1 rather than to
                    // onClick; the cancel button still goes through onClick.
                    mButtonMoreAgree.setOnClickListener(new ClickListenerAdapter(this,  1));
                }
            } else {
                initAdsView();
                if ((mTVTitle != null)) {
                    mTVTitle.setText(R.string.user_agreement_title_short_overseas_1);
                }else{
                    Logger2.error(TAG,"initAsianView tvPrivacyTitle is null");
                }
                mBtnDisagree.setText(R.string.cancel);
                mBtnAgree.setText(R.string.weather_policy_agree);
                Resources resources = getResources();
                if (resources == null) {
                    Logger2.error(TAG,"initAsianView resources is null");
                } else {
                    // Each fragment is highlighted in its own SpannableString. Because the search
                    // text equals the whole string, setHighlightSpan always finds it at index 0
                    // and styles every character.
                    String openingBrackets = resources.getString(R.string.welcome_20190808_4);
                    SpannableString openingBracketsSpan = new SpannableString(openingBrackets);
                    setHighlightSpan(openingBracketsSpan, openingBrackets);

                    String privacyPolicyStart = resources.getString(R.string.welcome_20190808_5);
                    SpannableString privacyPolicyStartSpan = new SpannableString(privacyPolicyStart);
                    setHighlightSpan(privacyPolicyStartSpan, privacyPolicyStart);

                    String privacyPolicyEnd = resources.getString(R.string.welcome_20190808_6);
                    SpannableString privacyPolicyEndSpan = new SpannableString(privacyPolicyEnd);
                    setHighlightSpan(privacyPolicyEndSpan, privacyPolicyEnd);

                    String brandPrivacyPolicyStart = resources.getString(R.string.welcome_20190808_7);
                    SpannableString brandPrivacyPolicyStartSpan = new SpannableString(brandPrivacyPolicyStart);
                    setHighlightSpan(brandPrivacyPolicyStartSpan, brandPrivacyPolicyStart);

                    // This span reuses the privacyPolicyStart text, so the fifth placeholder shows
                    // the same words as the second.
                    SpannableString brandPrivacyPolicyEndSpan = new SpannableString(privacyPolicyStart);
                    setHighlightSpan(brandPrivacyPolicyEndSpan, privacyPolicyStart);

                    String userAgreementStart = resources.getString(R.string.welcome_20190808_8);
                    SpannableString userAgreementStartSpan = new SpannableString(userAgreementStart);
                    setHighlightSpan(userAgreementStartSpan, userAgreementStart);

                    // The user agreement and the text at user_agreement_use_sentences are left
                    // unstyled here; they get link spans after the full string is built.
                    String userAgreement = resources.getString(R.string.weather_user_agreement_title);
                    SpannableString userAgreementSpan = new SpannableString(userAgreement);

                    String galilao = resources.getString(R.string.user_agreement_use_sentences);
                    SpannableString galilaoSpan = new SpannableString(galilao);

                    String russiaM = resources.getString(R.string.weather_russia_agreement);
                    SpannableString ssb = new SpannableString(russiaM);
                    // Split the template at its "%n$s" placeholders
                    String[] str = new String[9];
                    // Splitting on '%' cuts the template at its placeholders, and piece j then has
                    // its leading "j$s" removed. Example: "A%1$sB%2$sC" splits to ["A", "1$sB",
                    // "2$sC"], which becomes ["A", "B", "C"]. The template must hold placeholders
                    // 1 to 8, in order, and no other '%'. Otherwise str[8] is missing or the
                    // pieces no longer line up with the spans appended below.
                    for (int i = 0; i < ssb.toString().length(); i++) {
                        str = ssb.toString().split("%");
                        for (int j = 1; j < str.length; j++) {
                            str[j] = str[j].replace(j + "$s", "");
                        }
                    }
                    // Rebuilds the sentence by putting the eight styled spans back between the
                    // nine plain pieces, in placeholder order; appending keeps each span's
                    // styling.
                    SpannableString ssbFirst = new SpannableString(str[0]);
                    SpannableStringBuilder ssb1 = new SpannableStringBuilder(ssbFirst);
                    ssb1.append(openingBracketsSpan);
                    ssb1.append(str[1]);
                    ssb1.append(privacyPolicyStartSpan);
                    ssb1.append(str[2]);
                    ssb1.append(privacyPolicyEndSpan);
                    ssb1.append(str[3]);
                    ssb1.append(brandPrivacyPolicyStartSpan);
                    ssb1.append(str[4]);
                    ssb1.append(brandPrivacyPolicyEndSpan);
                    ssb1.append(str[5]);
                    ssb1.append(userAgreementStartSpan);
                    ssb1.append(str[6]);
                    ssb1.append(userAgreementSpan);
                    ssb1.append(str[7]);
                    ssb1.append(galilaoSpan);
                    ssb1.append(str[8]);
                    SpannableString ssbResult = new SpannableString(ssb1);
                    // Link spans go onto the finished string, so the helper locates userAgreement
                    // and the user_agreement_use_sentences text at their final positions.
                    CoroutineContextUtils.setPolicyLinkSpan(this, ssbResult, userAgreement, 3);
                    CoroutineContextUtils.setPolicyLinkSpan(this, ssbResult, galilao, 0);
                    mTextPolicyDesc.setText(ssbResult);
                    mBtnDisagree.setOnClickListener(this);
                    mBtnAgree.setOnClickListener(this);
                }
            }
        }
        // These steps run for every branch that reaches this point, including those where the
        // resources lookup failed.
        transStatusAndNavigationBar();
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Window background blur is applied only on API level 31 and above.
        if (Build.VERSION.SDK_INT >= 31) {
            WindowUtils.enableBackgroundBlur(getWindow());
        }
        EventTracker.INSTANCE.put(Boolean.TRUE, "mmkv_gps_location_tip_first");
    }

    /**
     * Styles the first occurrence of str in spannableString with the primary text color, the
     * medium font family and bold. It returns unchanged when str is not found. All three spans
     * cover the same range, from position to position + str.length().
     */
    private void setHighlightSpan(SpannableString spannableString, String str) {
        int position = spannableString.toString().indexOf(str);
        if (position == -1) {
            return;
        }
        int endPosition = position + str.length();
        // Set the font color of highlight link text
        int colorError = getResources().getColor(R.color.magic_color_text_primary);
        spannableString.setSpan(new ForegroundColorSpan(colorError), position, endPosition, 33);

        // Set the Medium font style of highlight link text
        spannableString.setSpan(new TypefaceSpan("textFontFamilyMedium"), position, endPosition, 33);

        // Set the Bold font style of highlight link text
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), position, endPosition, 33);
    }

    /**
     * Saves privacy status 1 and returns RESULT_CANCELED. finishAffinity closes this activity and
     * the activities below it in the task with the same affinity, not just this popup.
     */
    private void disAgreePrivacyPolicyResult() {
        WeatherSettings.savePrivacyStatus(1, getApplicationContext());
        Logger2.debug(TAG, "disAgreePrivacyPolicyResult not agree");
        mResultCode = Activity.RESULT_CANCELED;
        setResult(mResultCode);
        finishAffinity();
    }

    /**
     * Must run after setContentView, since every view is looked up in whichever layout is
     * currently set.
     */
    private void initAdsView() {
        mTVTitle = findViewById(R.id.hwprivacystatement_title);
        mTextPolicyDesc = findViewById(R.id.hwprivacystatement_content);
        mBtnDisagree = findViewById(R.id.hwprivacystatement_negative_button);
        mBtnAgree = findViewById(R.id.hwprivacystatement_positive_button);
        mButtonMoreAgree = findViewById(R.id.hwprivacystatement_positive_button_europe);
        mTVTitle.setFontFeatureSettings(getString(R.string.cold_risk_medium));
        mTextPolicyDesc.setHighlightColor(Color.TRANSPARENT);
        mTextPolicyDesc.setFontFeatureSettings(getString(R.string.magic_text_font_family_regular));
        mTextPolicyDesc.setTextColor(
                ContextCompat.getColor(this, R.color.color_e6000000));
        mTextPolicyDesc.setMovementMethod(SpanLinkMovementMethod.getInstance());
        if (AppUtils.isTouchExplorationEnabled2(mTextPolicyDesc.getContext())) {
            mTextPolicyDesc.setAccessibilityDelegate(
                    HwPrivacyPolicyBaseActivity.getAccessibilityDelegateForTextView(mTextPolicyDesc.getContext(), 6));
        }
        // This call overrides the text color set a few lines above.
        mTextPolicyDesc.setTextColor(getResources().getColor(R.color.color_text_half_privacy, null));
        if (AppUtils.isTouchExplorationEnabled2(this)) {
            // A view holds only one accessibility delegate, so when both checks pass, this
            // NonClickableAccessibilityDelegate replaces the one set above.
            mTextPolicyDesc.setAccessibilityDelegate(new NonClickableAccessibilityDelegate(0));
        }
    }

    /**
     * Saves serviceType as the privacy status. Types 2 and 3 also reset the secure setting and the
     * three tracker entries. Unlike refusal, only this activity finishes, with RESULT_OK.
     */
    private void agreePrivacyPolicyResult(int serviceType) {
        Logger2.debug(TAG, "agreePrivacyPolicyResult agree");
        WeatherSettings.savePrivacyStatus(serviceType, getApplicationContext());
        if (serviceType == 3 || serviceType == 2) {
            WeatherSettings.setSecureSetting(0, "weather_refused_force_sign_agreement");
            EventTracker tracker = EventTracker.INSTANCE;
            tracker.put(0, "ams_unforced_sign_pop_window_displayed");
            tracker.put("", "unforced_sign_agr_info");
            tracker.put("", "refused_forces_sign_ams_region");
        }
        mResultCode = Activity.RESULT_OK;
        setResult(mResultCode);

        finish();
    }

    private void reportPrivacyHalfPopShow(String fromPackage, int resultCode) {
        Logger2.debug("WeatherEventHelper",
                "reportExternalPrivacyHalfPop fromPackage: " + fromPackage + " resultCode: " + resultCode);
        AnalyticsEvent event = new AnalyticsEvent("88133001001102");
        event.putString("packageName", fromPackage);
        // Value comes before key in this call, matching the order used with EventTracker.put
        // elsewhere here.
        event.putInt(resultCode, "resultCode");
        event.withCommonParams().submitInBackground();
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Runs on every stop, so a popup that is stopped and restarted reports again, each time
        // with the current mResultCode.
        reportPrivacyHalfPopShow(mFromSource, mResultCode);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    /**
     * serviceMode 1 refuses, and 2 or 3 agree with that same value as the service type; any other
     * value is ignored.
     */
    public static void onServiceMode(ExternalPrivacyHalfPopActivity activity, int serviceMode) {
        Logger2.debug(TAG, "onServiceMode serviceMode = " + serviceMode);
        if (serviceMode == 1) {
            activity.disAgreePrivacyPolicyResult();
        } else if (serviceMode == 2 || serviceMode == 3) {
            activity.agreePrivacyPolicyResult(serviceMode);
        }
    }
}
