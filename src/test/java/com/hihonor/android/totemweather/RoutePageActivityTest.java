/*
 * Robolectric tests that start RoutePageActivity with an intent carrying the "action" and
 * "relatedCard" extras, then check whether the page finishes and which intent it starts next. Each
 * test goes through the start helper, which builds the page and runs it through setup, and then
 * reads the started intent from the activity's shadow.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The route page that a notification or a card opens: action 1 sends the user to the launcher, action 2 opens
 * the service center on the card named in the intent (the home deep link for other cards), any other action stays.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePageActivityTest {

    @Test
    public void notificationRouteGoesToTheLauncher() {
        Activity page = start(new Intent().putExtra("action", 1).putExtra("relatedCard", "desk_weather_2x2"));
        // The page finishes within setup, so it never stays on screen.
        assertTrue(page.isFinishing());
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void cardRouteOpensTheServiceCenterOnThatCard() {
        Activity page = start(new Intent().putExtra("action", 2).putExtra("relatedCard", "desk_weather_2x4"));
        assertTrue(page.isFinishing());
        Intent card = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, card.getAction());
        assertEquals("com.hihonor.servicecenter", card.getPackage());
        // The data URI carries the card id that belongs to the 2x4 card.
        assertTrue(card.getDataString().contains("cardId=YOUR_CARD_ID_2X4"));

        // A card name the page does not know falls back to the home deep link.
        Intent other = shadowOf(start(new Intent().putExtra("action", 2).putExtra("relatedCard", "desk_x")))
                .getNextStartedActivity();
        assertEquals("weather://com.hihonor.android.totemweather/home", other.getDataString());
    }

    @Test
    public void cardRouteWithoutCardOrOtherActionOpensNothing() {
        Activity noCard = start(new Intent().putExtra("action", 2));
        assertTrue(noCard.isFinishing());
        // Action 2 without a card still finishes the page, yet starts nothing, so the shadow
        // returns null.
        assertEquals(null, shadowOf(noCard).getNextStartedActivity());
        Activity stay = start(new Intent().putExtra("action", 3));
        // Action 3 leaves the page open.
        assertFalse(stay.isFinishing());
    }

    /**
     * The intent's extras are kept; setClass gives it the component that Robolectric needs to
     * build the page, and setup runs create, start and resume.
     */
    private static Activity start(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(RoutePageActivity.class, extras.setClass(app, RoutePageActivity.class))
                .setup().get();
    }
}
