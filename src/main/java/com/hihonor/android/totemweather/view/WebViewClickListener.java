/*
 * Handles clicks on the WeatherWebView's controls, and the mode chosen at construction selects the
 * action. Mode 0 opens the full-page web activity with a snapshot of the current page. Modes 1 and
 * 3 open the system wireless settings, and mode 2 toggles the card between its collapsed and
 * expanded heights. Modes 4 and 5 reload unconditionally, and any other mode reloads only when the
 * network is online. Every branch reads its state from the owning WeatherWebView through its
 * static accessors.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherInfoFullWebViewActivity;
import com.hihonor.android.totemweather.BuildersKt;

final class WebViewClickListener implements View.OnClickListener {
    /**
     * Fixed for each listener; values 0 to 5 have their own branches and all others take the
     * default branch.
     */
    public final int mode;

    final WeatherWebView webView;

    public WebViewClickListener(WeatherWebView webView, int mode) {
        this.mode = mode;
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Nothing opens when the big URL is empty; that case is only logged.
                if (!TextUtils.isEmpty(WeatherWebView.getBigUrl(webView))) {
                    // The activity is started from the application context, which requires the
                    // FLAG_ACTIVITY_NEW_TASK set below.
                    Context context = AppContextHolder.getContext();
                    Intent intent = new Intent(context,
                            WeatherInfoFullWebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("showTopFitBar", false);
                    intent.putExtra("mobileLink", WeatherWebView.getBigUrl(webView));
                    intent.putExtra("staticTitle", WeatherWebView.getSourceId(webView));
                    // Snapshot of the current page for the shared-element transition
                    Bitmap bmp = Bitmap.createBitmap(WeatherWebView.getWebView(webView).getWidth(),
                            WeatherWebView.getWebView(webView).getHeight(), Bitmap.Config.ARGB_8888);
                    // createBitmap above needs a laid-out web view, because a zero width or height
                    // throws IllegalArgumentException.
                    Canvas canvas = new Canvas(bmp);
                    WeatherWebView.getWebView(webView).draw(canvas);
                    CityListUtils.setBlurBitmap(bmp);
                    try {
                        // The web view is the shared element named "shared_element"; a missing
                        // activity is only logged.
                        context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
                                WeatherWebView.getActivity(webView), WeatherWebView.getWebView(webView),
                                "shared_element").toBundle());
                    } catch (ActivityNotFoundException e) {
                        Logger2.info("WeatherWebView",
                                "ActivityNotFoundException");
                    }
                } else {
                    Logger2.info("WeatherWebView",
                            "url is empty!");
                }


                return;
            case 1:
                try {
                    Intent intentX = new Intent();
                    // Opens the system wireless settings screen, passing the extra along with the
                    // intent.
                    intentX.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                    intentX.putExtra("use_magic_ui", true);
                    WeatherWebView.getActivity(webView).startActivity(intentX);
                } catch (ActivityNotFoundException e) {
                    Logger2.error("WeatherWebView",
                            "wireless setting activity not found");
                }

                return;
            case 2:
                // Collapses only when a positive display height is known; a height of 0 leaves the
                // expanded state, label and icon unchanged.
                if (WeatherWebView.isExpanded(webView)) {
                    if (WeatherWebView.getDisplayHeight(webView) > 0) {
                        WeatherWebView.getShowMoreText(webView).setText(
                                AppUtils.getResString(R.string.alarm_view_all));
                        WeatherWebView.getShowMoreIcon(webView).setImageResource(
                                R.drawable.web_info_more_arrowdown);
                        // The height listener receives the collapsed height after the label and
                        // arrow have switched to the view-all, down-arrow state.
                        WeatherWebView.getHeightListener(webView).onValue(WeatherWebView.getDisplayHeight(webView));
                        WeatherWebView.setExpanded(webView, false);
                        // Analytics receive the action together with the last refresh time.
                        AnalyticsUtils.reportPushAction("close",
                                WeatherWebView.getLastRefreshTime(webView));
                    }

                } else {
                    // Expanding mirrors collapsing, using the expanded height, the retract label
                    // and the up arrow, and it is skipped when that height is 0.
                    if (WeatherWebView.getExpandedHeight(webView) > 0) {
                        WeatherWebView.getShowMoreText(webView).setText(
                                AppUtils.getResString(R.string.alarm_retract));
                        WeatherWebView.getShowMoreIcon(webView).setImageResource(
                                R.drawable.web_info_more_arrowup);
                        WeatherWebView.getHeightListener(webView).onValue(WeatherWebView.getExpandedHeight(webView));
                        WeatherWebView.setExpanded(webView, true);
                        AnalyticsUtils.reportPushAction("open",
                                WeatherWebView.getLastRefreshTime(webView));
                    }
                }

                return;
            case 3:
                try {
                    Intent intentX = new Intent();
                    intentX.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                    intentX.putExtra("use_magic_ui", true);
                    WeatherWebView.getActivity(webView).startActivity(intentX);
                } catch (ActivityNotFoundException e) {
                    Logger2.error("WeatherWebView",
                            "wireless setting activity not found");
                }

                return;
            case 4:
                // Modes 4 and 5 reload without checking the network.
                WeatherWebView.reloadWebView(webView);
                return;
            case 5:
                WeatherWebView.reloadWebView(webView);
                return;
            default:
                // The default mode retries only when online, so a tap while offline does nothing.
                if (BuildersKt.isNetworkOnline(
                        WeatherWebView.getActivity(webView).getApplicationContext())) {
                    WeatherWebView.reloadWebView(webView);
                }
        }
    }
}
