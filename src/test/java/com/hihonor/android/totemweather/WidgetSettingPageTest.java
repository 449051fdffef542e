package com.hihonor.android.totemweather;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.splash.SplashActivity;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The widget's home-city setting page, opened from a widget: before the privacy consent it sends the user to the
 * privacy page; once the user agreed, it opens and lists the stored cities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class) // the page's widget preview asks for wallpaper colours
public class WidgetSettingPageTest {

    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void widgetSettingsAskForConsentThenListTheStoredCities() {
        Application app = RuntimeEnvironment.getApplication();
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);
        Intent fromWidget = new Intent(app, WidgetSettingActivity.class).putExtra("isFromWidget", true);

        Activity first = Robolectric.buildActivity(WidgetSettingActivity.class, fromWidget).setup().get();
        assertTrue(first.isFinishing());
        Intent privacy = null;
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null;
                next = shadowOf(app).getNextStartedActivity()) {
            String page = next.getComponent() == null ? "" : next.getComponent().getClassName();
            // no splash (an ad page) before the user agreed
            assertNotEquals(SplashActivity.class.getName(), page);
            if (PrivacyPolicyActivity.class.getName().equals(page)) {
                privacy = next;
            }
        }
        assertNotNull("no privacy page", privacy);
        Activity statement = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        statement.findViewById(R.id.hwprivacystatement_positive_button).performClick();
        ShadowLooper.idleMainLooper();

        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class, fromWidget).setup().get();
        assertFalse(page.isFinishing());
        ListView cities = page.findViewById(R.id.list);
        assertTrue(showsText(cities, "Beijing"));
    }
}
