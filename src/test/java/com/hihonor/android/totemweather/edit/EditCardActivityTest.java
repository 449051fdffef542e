package com.hihonor.android.totemweather.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.android.totemweather.PrivacyPolicyActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A card's city editor, opened from a card: before the privacy consent it sends the user to the privacy page;
 * then it shows the card's city, and a city picked in the city list is saved for the card and announced; a touch
 * outside its card closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditCardActivityTest {

    @Test
    public void cardCityIsShownAndThePickedCityIsSavedForTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WeatherDataManager data = WeatherDataManager.getInstance(app);
        CityInfo beijing = city(data, "101010100", "Beijing");
        CityInfo shanghai = city(data, "101020100", "Shanghai");
        CardInfo card = new CardInfo();
        card.setWidgetId(7);
        card.setCityId(beijing.getCityId());
        card.setCityCode(beijing.getCityCode());
        assertTrue(data.addCardInfo(card) > 0);
        Intent fromCard = new Intent(app, EditCardActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);

        EditCardActivity page = openAfterAgreeing(fromCard);
        assertEquals("Beijing", ((TextView) page.findViewById(R.id.tv_city_name)).getText().toString());

        page.findViewById(R.id.lyt_city).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(EditCityActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("local_city_info", shanghai));

        assertEquals("Shanghai", ((TextView) page.findViewById(R.id.tv_city_name)).getText().toString());
        assertEquals(shanghai.getCityId(), data.queryCardInfoById(7).getCityId());
        Intent announced = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "weather_update_card_info".equals(i.getAction())).findFirst().orElse(null);
        assertNotNull(announced);
        assertEquals("7", announced.getStringExtra("card_widget_id"));
    }

    @Test
    public void aTouchOutsideTheCardClosesTheEditor() {
        Application app = RuntimeEnvironment.getApplication();
        city(WeatherDataManager.getInstance(app), "101010100", "Beijing");
        EditCardActivity page = openAfterAgreeing(
                new Intent(app, EditCardActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8));
        View card = page.findViewById(R.id.cardview);
        assertTrue(card.isShown() && card.getHeight() > 0);
        assertFalse(page.isFinishing());

        int[] at = new int[2];
        card.getLocationInWindow(at);
        touch(page, at[0] + card.getWidth() / 2f, at[1] + card.getHeight() + 100);
        assertTrue(page.isFinishing());
    }

    /**
     * The editor as the card opens it: before the privacy consent it sends the user to the privacy statement,
     * where the user agrees; opened again, it shows the card's city once its posted start has run.
     */
    private static EditCardActivity openAfterAgreeing(Intent fromCard) {
        Activity first = Robolectric.buildActivity(EditCardActivity.class, fromCard).setup().get();
        assertTrue(first.isFinishing());
        Intent privacy = shadowOf(first).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        Activity statement = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        statement.findViewById(R.id.hwprivacystatement_positive_button).performClick();
        ShadowLooper.idleMainLooper();
        EditCardActivity page = Robolectric.buildActivity(EditCardActivity.class, fromCard).setup().get();
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** A finger's tap (down, then up) on the middle of the view as laid out, through the activity's window. */
    public static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        touch(activity, x, y);
        long time = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(up);
        up.recycle();
        ShadowLooper.idleMainLooper(); // the view posts its click
    }

    /** A finger put down at the window's point. */
    private static void touch(Activity activity, float x, float y) {
        long time = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        activity.dispatchTouchEvent(down);
        down.recycle();
    }

    private static CityInfo city(WeatherDataManager data, String code, String name) {
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode(code);
        city.mCityName = name;
        city.setCityId(data.addCityInfo(city));
        return city;
    }
}
