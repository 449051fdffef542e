/*
 * Shows the privacy management settings screen with entries for an enhanced or extended service,
 * personalized recommendations and a Google service card, plus a loading overlay. onCreate sets up
 * the UI mode and toolbar and wires each card and the overlay to onClick. It also starts GRS
 * initialization up front for issue-country group DR3, hides the recommendations entry and
 * restyles the remaining cards when ads aren't available, and picks the service title. onClick
 * routes by view id: two entries open their screens, the Google card shows the overlay and starts
 * GRS initialization, and a tap on the overlay hides it. onKeyDown also hides a visible overlay on
 * the back key.
 */
package com.hihonor.android.totemweather;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.phone.hnlistcardlayout.widget.HnListCardLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class PrivacyManageActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 内容View
     */
    private View contentView;

    private final String logTag = "PrivacyManageActivity";

    /**
     * 个性化推荐
     */
    private View personalizedRecommendations;

    /**
     * 扩展服务title
     */
    private HwTextView enhancedServiceTitle;

    /**
     * App双旋环
     */
    private LinearLayout loadingLayout;

    /**
     * 增强服务卡片
     */
    private HnListCardLayout enhancedServiceCard;

    /**
     * google服务卡片
     */
    private HnListCardLayout googleServiceCard;

    @Override
    public void onClick(View view) {
        // A null view gives a null id that matches no branch, so the click does nothing.
        Integer viewId = view != null ? view.getId() : null;
        // The negated nested checks act as an id switch, tested in this order: enhanced service,
        // personalized recommendations, Google service, then the loading overlay.
        if (viewId == null || viewId.intValue() != R.id.setting_enhanced_service) {
            if (viewId == null || viewId.intValue() != R.id.setting_personalized_recommendations) {
                if (viewId == null || viewId.intValue() != R.id.setting_google_service) {
                    if (viewId != null && viewId.intValue() == R.id.loading_layout) {
                        View loading = this.loadingLayout;
                        if (loading != null) {
                            // 8 is View.GONE, so a tap on the overlay dismisses it.
                            loading.setVisibility(8);
                        }
                    }
                } else {
                    View loading = this.loadingLayout;
                    if (loading != null) {
                        // 0 is View.VISIBLE. The overlay is raised before GRS initialization
                        // starts, and within this class only a tap on it or the back key lowers it
                        // again.
                        loading.setVisibility(0);
                    }
                    GrsTask grsTask = InstanceHolder.companion;
                    Context applicationContext = getApplicationContext();
                    Preconditions.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    grsTask.initGrs(applicationContext);
                }
            } else {
                AnalyticsUtils.reportClickEvent(getLocalClassName(), "setting_personal_recommend");
                Intent intent = new Intent(this, PersonalRecommendActivity.class);
                // A failure to open the recommendations screen is logged with the class tag rather
                // than propagated.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtils.logErrorConcat("start PersonalRecommend ", e.getMessage(), logTag);
                }
            }
        } else {
            Intent intent2 = new Intent(this, AdditionalServiceActivity.class);
            // The enhanced-service screen is launched with is_from_menu set to true, and a launch
            // failure is only logged.
            intent2.putExtra("is_from_menu", true);
            try {
                startActivity(intent2);
            } catch (Exception e) {
                LogUtils.logErrorConcat("start EnhancedService ", e.getMessage(), logTag);
            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        UikitModeBuilder builder = new UikitModeBuilder(this);
        // 设置模式和圆角衣蛾配置
        builder.setListener(UikitModeType.MODE_FULLSCREEN);
        builder.setCornerRadius(R.id.tool_bar);
        builder.setCancelable();
        setMUikitModeCompat(builder.build());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_privacy_manage);
        HwToolbar toolbar = findViewById(R.id.tool_bar);
        AnalyticsUtils.reportExposureEvent(getLocalClassName());
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // All views are looked up before any listener is set. Each lookup may be null, which is
        // why every use below is guarded.
        loadingLayout = findViewById(R.id.loading_layout);
        enhancedServiceCard = findViewById(R.id.setting_enhanced_service);
        enhancedServiceTitle = findViewById(R.id.setting_enhanced_service_title);
        personalizedRecommendations = findViewById(R.id.setting_personalized_recommendations);
        googleServiceCard = findViewById(R.id.setting_google_service);
        if (enhancedServiceCard != null) {
            enhancedServiceCard.setOnClickListener(this);
        }
        if (googleServiceCard != null) {
            googleServiceCard.setOnClickListener(this);
        }
        if (personalizedRecommendations != null) {
            personalizedRecommendations.setOnClickListener(this);
        }
        if (loadingLayout != null) {
            loadingLayout.setOnClickListener(this);
        }
        AppUtils.sidePaddingAdapter(findViewById(R.id.setting_view));
        // 初始化资源
        try {
            // GRS initialization starts here only for issue-country group DR3. Any exception from
            // the lookup or the init is logged as getGrs fail, and creation continues.
            if (Preconditions.equalsNullable(Preconditions.getIssueCountryGroupId(), "DR3")) {
                GrsTask grsTask = InstanceHolder.companion;
                Context applicationContext = getApplicationContext();
                Preconditions.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                grsTask.initGrs(applicationContext);
            }
        } catch (Exception e) {
            Logger2.error(logTag, "getGrs fail");
        }
        // Ads count as supported when either the ad SDK or the ad service is available. The
        // recommendations entry is hidden when neither is available, or when canShowAds is false.
        boolean isAdsSupported = AdSettings.isAdSdkAvailable() || AdSettings.isAdServiceAvailable();
        if (!isAdsSupported || !AdSettings.canShowAds()) {
            if (personalizedRecommendations != null) {
                personalizedRecommendations.setVisibility(View.GONE);
            }
            Logger2.info(logTag, "initResources Ads are not supported");
            // getVisibility() == 0 means VISIBLE. With recommendations gone, a visible Google card
            // takes card type 3, becomes clickable, gets the single-card minimum height and keeps
            // its horizontal padding. Otherwise the enhanced service card takes card type 0.
            boolean googleServiceVisible = googleServiceCard != null && googleServiceCard.getVisibility() == 0;
            if (googleServiceVisible) {
                Integer paddingStart = googleServiceCard != null ? Integer.valueOf(
                        googleServiceCard.getPaddingStart()) : null;
                Integer paddingEnd = googleServiceCard != null ? Integer.valueOf(
                        googleServiceCard.getPaddingEnd()) : null;
                // The list-card start padding dimension is reused as both top and bottom padding
                // for the Google card.
                int verticalPadding = getResources().getDimensionPixelSize(R.dimen.magic_dimens_listcard_padding_start);
                if (googleServiceCard != null) {
                    googleServiceCard.setCardType(3);
                }
                if (googleServiceCard != null) {
                    googleServiceCard.setClickable(true);
                }
                if (googleServiceCard != null) {
                    googleServiceCard.setMinimumHeight(getResources().getDimensionPixelSize(
                            R.dimen.hnlistcardlayout_single_card_min_height));
                }
                // The paddings are read before the card type changes and written back afterwards,
                // so only the vertical padding is replaced.
                if (paddingStart != null && paddingEnd != null) {
                    if (googleServiceCard != null) {
                        googleServiceCard.setPaddingRelative(paddingStart.intValue(),
                                verticalPadding, paddingEnd.intValue(), verticalPadding);
                    }
                }
            } else {
                if (enhancedServiceCard != null) {
                    enhancedServiceCard.setCardType(0);
                }
            }
        }
        // The extended-service title is used when ads can be shown or the issue-country group is
        // DR1, and the enhanced-service title otherwise. For example, group DR3 with ads blocked
        // gives the enhanced-service title.
        String title = AdSettings.canShowAds()
                || Preconditions.equalsNullable(
                        Preconditions.getIssueCountryGroupId(), "DR1")
                        ? getString(R.string.extended_service)
                        : getString(R.string.enhanced_service_title);
        Preconditions.checkNotNull(title);
        HwTextView hwTextView = enhancedServiceTitle;
        if (hwTextView != null) {
            hwTextView.setText(title);
        }
        // The settings background is applied through the compat mode object built at the start of
        // onCreate, if that object exists.
        ViewStyle mUikitModeCompat = getMUikitModeCompat();
        if (mUikitModeCompat != null) {
            mUikitModeCompat.setBackgroundDrawable(
                    ContextCompat.getDrawable(this, R.color.settings_background_color));
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. A visible overlay is hidden on back, and the event is still
        // passed to super.onKeyDown whatever the overlay state.
        if (keyCode == 4) {
            boolean loadingVisible = loadingLayout != null && loadingLayout.getVisibility() == 0;
            if (loadingVisible) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
