/*
 * Fills the edit-card screen after creation with the app icon, then the widget's city and its
 * name. It runs on the activity's handler and reads and writes the activity's fields through
 * EditCardActivity's static accessors, so the views must already be looked up. The city is chosen
 * in falling order: the card's stored city, the located city, then the first monitored city.
 */
package com.hihonor.android.totemweather.edit;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.text.Html;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.List;

final class CardInitRunnable implements Runnable {
    private final EditCardActivity activity;

    CardInitRunnable(EditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApplicationInfo applicationInfo;
        PackageManager pm = activity.getPackageManager();
        try {
            // Looks up this app's own package, so the name-not-found branch guards the icon step,
            // and either caught exception skips every later step.
            applicationInfo = pm.getApplicationInfo(activity.getPackageName(), 0);
            EditCardActivity.getWidgetIcon(activity).setImageDrawable(applicationInfo.loadIcon(pm));
            CardInfo cardInfo = EditCardActivity.getDataManager2(activity)
                    .queryCardInfoById(EditCardActivity.getWidgetId(activity));
            // No stored card, or a card with city id 0, means the widget has no saved city, so the
            // located city is used instead.
            if (cardInfo == null || cardInfo.getCityId() == 0) {
                EditCardActivity.setLocalCityInfo(activity, activity.queryLocationCityInfo());
            } else {
                EditCardActivity.setLocalCityInfo(activity, EditCardActivity.getDataManager2(activity)
                        .queryCityInfoById(cardInfo.getCityId()));
            }
            // This branch is also reached when the stored city id no longer resolves, and then the
            // first monitored city is used. An empty list leaves the city null.
            if (EditCardActivity.getLocalCityInfo(activity) == null) {
                List<CityInfo> cityInfos = EditCardActivity.getDataManager2(activity).queryMonitorCityInfoList();
                if (cityInfos != null && cityInfos.size() > 0) {
                    EditCardActivity.setLocalCityInfo(activity, cityInfos.get(0));
                }
            }
            String displayName = EditCardActivity.getLocalCityInfo(activity) != null
                    ? EditCardActivity.getLocalCityInfo(activity).getDisplayName(activity)
                    : null;
            if (displayName != null) {
                // The display name is parsed as HTML, so markup in it is rendered rather than
                // shown as text. A null name leaves the view's current text in place.
                EditCardActivity.getCityNameView(activity).setText(Html.fromHtml(displayName));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error("EditCardActivity", "initView catch PackageManager.NameNotFoundException");
        } catch (RemoteException e) {
            Logger2.error("EditCardActivity", "initCityInfo catch RemoteException");
        }
    }
}
