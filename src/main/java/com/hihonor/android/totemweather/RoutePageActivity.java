/*
 * Transparent, title-less trampoline that acts on the integer "action" extra and, in the two
 * handled cases, finishes itself at once. Action 1 sends the user to the launcher home screen and
 * hands the notification ID and related card to a background task. Action 2 opens a service-center
 * page chosen by the related card name and then schedules a background task for that card. Any
 * other action, or a null intent, leaves the activity open on second_page_layout.
 */
package com.hihonor.android.totemweather;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

public final class RoutePageActivity extends BaseFragmentActivity {

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The UI mode and the no-title feature must be set before super.onCreate and
        // setContentView; a window feature cannot be requested once content has been added.
        UikitModeBuilder builder = new UikitModeBuilder(this);
        builder.setListener(UikitModeType.MODE_TRANSPARENT);
        setMUikitModeCompat(builder.build());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setJumpPolicyManager(new EnabledFlag(false));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second_page_layout);

        // The home launch is attempted first. The notification task runs whether or not the launch
        // failed, so the routing work does not depend on the launcher starting.
        if (getIntent() != null && getIntent().getIntExtra("action", 0) == 1) {
            String relatedCard = getIntent().getStringExtra("relatedCard");
            int notificationId = getIntent().getIntExtra("notificationId", -1);
            Logger2.debug("RoutePageActivity", "doRoute: relatedCard=" + relatedCard + ", notificationId=" + notificationId);
            Intent launchHomeIntent = new Intent(Intent.ACTION_MAIN);
            launchHomeIntent.addCategory(Intent.CATEGORY_HOME);
            launchHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(launchHomeIntent);
            } catch (Exception e) {
                LogUtils.logErrorConcat("start backLauncherHome ", e.getMessage(), "RoutePageActivity");
            }
            WeatherExecutors.executeCached(new RouteNotificationRunnable(notificationId, relatedCard));
            finish();
        } else if (getIntent() != null && getIntent().getIntExtra("action", 0) == 2) {
            String relatedCard = getIntent().getStringExtra("relatedCard");
            // An empty or missing relatedCard skips both the launch and the background task, but
            // the activity still finishes.
            if (!TextUtils.isEmpty(relatedCard)) {
                Preconditions.checkNotNull(relatedCard);
                // A card name other than the four listed keeps the weather home URI, but the
                // intent is still pinned to the service-center package. If nothing there handles
                // it, the exception is logged and the flow continues.
                String actionStr = "weather://com.hihonor.android.totemweather/home";
                if (TextUtils.equals(relatedCard, "desk_weather_2x1")) {
                    actionStr = "servicecardcenter://com.hihonor.servicecenter/cp?serviceId=YOUR_SERVICE_ID&cardId=YOUR_CARD_ID_2X1&cpId=YOUR_CP_ID";
                } else if (TextUtils.equals(relatedCard, "desk_weather_2x2")) {
                    actionStr = "servicecardcenter://com.hihonor.servicecenter/cp?serviceId=YOUR_SERVICE_ID&cardId=YOUR_CARD_ID_2X2&cpId=YOUR_CP_ID";
                } else if (TextUtils.equals(relatedCard, "desk_weather_2x4")) {
                    actionStr = "servicecardcenter://com.hihonor.servicecenter/cp?serviceId=YOUR_SERVICE_ID&cardId=YOUR_CARD_ID_2X4&cpId=YOUR_CP_ID";
                } else if (TextUtils.equals(relatedCard, "desk_weather_4x4")) {
                    actionStr = "servicecardcenter://com.hihonor.servicecenter/cp?serviceId=YOUR_SERVICE_ID&cardId=YOUR_CARD_ID_4X4&cpId=YOUR_CP_ID";
                }
                Intent cardIntent = new Intent(Intent.ACTION_VIEW);
                cardIntent.setData(Uri.parse(actionStr));
                try {
                    cardIntent.setPackage("com.hihonor.servicecenter");
                    startActivity(cardIntent);
                } catch (Exception e2) {
                    LogUtils.logErrorConcat("start enterServiceCenter ", e2.getMessage(), "RoutePageActivity");
                }
                WeatherExecutors.executeCached(new PageRetryRunnable(relatedCard, 0));
            }
            finish();
        }
    }
}
