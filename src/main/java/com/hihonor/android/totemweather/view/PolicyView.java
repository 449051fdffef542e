package com.hihonor.android.totemweather.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;


import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import com.hihonor.android.totemweather.Logger2;
import style.TextStyle;
import utils.CityUtils;
import utils.HomeCityPreference;
import com.hihonor.android.totemweather.AppContextHolder;

@NBSInstrumented
public class PolicyView extends LinearLayout implements View.OnClickListener {
    private HwTextView privacyPolicyText;

    private HwTextView versionText;

    private HwTextView copyrightText;

    private LandLogoView landLogoView;

    public PolicyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Max width is the screen width minus 48dp, and minus 280dp more in two-pane mode. Example at
     * 3x density: 1080 - 840 - 144 = 96 px.
     */
    public final void updateCopyrightWidth(Context context, boolean isTwoPane) {
        if (privacyPolicyText != null) {
            int screenWidth = CityUtils.getScreenWidth();
            int leftWidth = 0;
            if (isTwoPane) {
                leftWidth = CityUtils.dpToPx(context, 280.0f);
            }

            int dp48 = CityUtils.dpToPx(getContext(), 48.0f);
            int maxWidth = screenWidth - leftWidth - dp48;
            privacyPolicyText.setMaxWidth(maxWidth);
        }
    }

    public final void initViews(Context context) {
        landLogoView = (LandLogoView) findViewById(R.id.web_relativeLayout);
        privacyPolicyText = (HwTextView) findViewById(R.id.conditions_privacypolicy);
        versionText = (HwTextView) findViewById(R.id.weather_version);
        copyrightText = (HwTextView) findViewById(R.id.copy_right_filing_layout);
        // The flag comes from HomeCityPreference.isChinaCity(), and it decides the filing line's
        // visibility and the bottom padding.
        boolean isCnVersion = HomeCityPreference.isChinaCity();
        if (copyrightText != null) {
            if (isCnVersion) {
                copyrightText.setVisibility(VISIBLE);
                if (context != null) {
                    // The filing text is formatted with a fixed literal argument;
                    // setSelected(true) is what lets a TextView marquee scroll when the layout
                    // gives it marquee ellipsizing.
                    copyrightText.setText(context.getString(R.string.honor_copyright_filing, "\u7ca4ICP\u59072023044067\u53f7-44A"));
                    copyrightText.setSelected(true);
                }

                // The listener is attached only when the line is shown, so onClick sees this id
                // only in that case.
                copyrightText.setOnClickListener(this);
            } else {
                copyrightText.setVisibility(GONE);
            }
        }

        if (context != null) {
            if (isCnVersion) {
                // A visible filing line gets 24dp of bottom padding; otherwise 8dp.
                setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dimen_24dp));
            } else {
                setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dimen_8dp));
            }
        }

        String version = CityUtils.getVersionName(context);
        if (versionText != null && context != null) {
            versionText.setText(context.getString(R.string.weather_version_new, version));
        }

        if (privacyPolicyText != null) {
            privacyPolicyText.setVisibility(VISIBLE);
            TextStyle.applyTextStyle(privacyPolicyText);
        }
    }


    /**
     * No-op until initViews has found the logo view; hiding it does not clear its data.
     */
    public final void showLandLogo(WeatherInfo weatherInfo, boolean show) {
        if (landLogoView == null) {
            return;
        }

        if (show) {
            landLogoView.setVisibility(View.VISIBLE);
            landLogoView.setWeatherInfo(weatherInfo);
        } else {
            landLogoView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        // Each exit path, including the null-view return, closes the instrumentation call opened
        // here.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else if (view.getId() == R.id.copy_right_filing_layout) {
            // Only the filing line is handled; an empty URL resource does nothing.
            String url = CityUtils.getStringFromRes(R.string.weather_filing_layout);
            if (!TextUtils.isEmpty(url)) {
                Context context = AppContextHolder.getAppContext();
                if (context != null) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when an
                        // activity is started from the application context rather than an
                        // activity.
                        intent.addFlags(268435456);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // A device with no activity to open the URL only gets a log entry.
                        Logger2.info("UserAgreementUtil", "launchAppInfo failed as ActivityNotFoundException");
                    }
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
    }
}
