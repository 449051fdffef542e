/*
 * Opens each settings page from the Intent the previous page queued, changes a choice by a click
 * or a dialog button, and checks the stored value through WeatherSettings and on a newly built
 * page. Each test starts from status 2 set by the @Before method. Every read passes a default that
 * differs from the expected value, so a pass shows the value was stored. tapLatestDialogButton is
 * public so other test classes answer dialogs the same way. statisticsSwitch and
 * clickStatisticsRow find the usage-statistics row in the preference list by its title.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user's privacy choices in settings: the enhanced service's usage-statistics switch, the service mode
 * (full or basic, either way; Cancel keeps it) and the personalised recommendation switches, each saved and read
 * back on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyChoicesTest {

    @Before
    public void agreedToThePrivacyStatement() {
        // the state after the user agreed to the full service on the privacy statement
        WeatherSettings.savePrivacyStatus(2, RuntimeEnvironment.getApplication());
    }

    @Test
    public void usageStatisticsSwitchOfTheEnhancedServiceIsSaved() {
        Activity manage = Robolectric.buildActivity(PrivacyManageActivity.class).setup().get();
        manage.findViewById(R.id.setting_enhanced_service).performClick();
        Intent open = shadowOf(manage).getNextStartedActivity();
        assertEquals(AdditionalServiceActivity.class.getName(), open.getComponent().getClassName());

        Activity service = Robolectric.buildActivity(AdditionalServiceActivity.class, open).setup().get();
        // opened from the menu: the action bar carries the title, the in-page header is hidden
        assertFalse(service.findViewById(R.id.extended_service_title).isShown());
        CompoundButton statistics = statisticsSwitch(service);
        // With status 2 the usage statistics switch starts on and enabled.
        assertTrue(statistics.isChecked());
        assertTrue(statistics.isEnabled());
        // The row is clicked through the list rather than the switch, so the change goes through
        // the list's item click handling as a tap would.
        clickStatisticsRow(service);
        assertEquals(0, WeatherSettings.getStateInfoFromSettings(service, 1, "weather_statistics_service_state"));

        // A new page built from the same Intent must read the stored 0 back and show the switch
        // off.
        Activity again = Robolectric.buildActivity(AdditionalServiceActivity.class, open).setup().get();
        assertFalse(statisticsSwitch(again).isChecked());
    }

    @Test
    public void serviceModeChosenThroughItsDialogIsSavedBothWays() {
        Activity settings = Robolectric.buildActivity(WeatherSettingActivity.class).setup().get();
        TextView row = settings.findViewById(R.id.setting_service_model);
        row.performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ServiceModelActivity.class.getName(), open.getComponent().getClassName());

        ServiceModelActivity mode = Robolectric.buildActivity(ServiceModelActivity.class, open).setup().get();
        // the page is titled as its settings row
        assertEquals(row.getText().toString(), mode.getActionBar().getTitle().toString());
        CompoundButton full = mode.findViewById(R.id.rb_full);
        CompoundButton basic = mode.findViewById(R.id.rb_basic);
        assertTrue(full.isChecked());
        // the mode in force opens no dialog
        Dialog shown = ShadowDialog.getLatestDialog();
        full.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowDialog.getLatestDialog());

        // Cancel keeps the full service
        basic.performClick();
        // Cancel must keep status 2 and put the radio buttons back on full.
        tapLatestDialogButton(R.string.cancel);
        assertEquals(2, WeatherSettings.getPrivacyStatusWithDefault(3, mode));
        assertTrue(full.isChecked());
        assertFalse(basic.isChecked());

        basic.performClick();
        tapLatestDialogButton(R.string.use_the_basic_service_text);
        assertEquals(3, WeatherSettings.getPrivacyStatusWithDefault(2, mode));
        // Choosing the basic service also turns the usage statistics off, storing 0.
        assertEquals(0, WeatherSettings.getStateInfoFromSettings(mode, 1, "weather_statistics_service_state"));

        ServiceModelActivity again = Robolectric.buildActivity(ServiceModelActivity.class, open).setup().get();
        CompoundButton fullAgain = again.findViewById(R.id.rb_full);
        CompoundButton basicAgain = again.findViewById(R.id.rb_basic);
        assertTrue(basicAgain.isChecked());
        assertFalse(fullAgain.isChecked());

        fullAgain.performClick();
        tapLatestDialogButton(R.string.use_the_full_service_text);
        assertEquals(2, WeatherSettings.getPrivacyStatusWithDefault(3, again));
        // Going back to full turns the usage statistics on again, storing 1.
        assertEquals(1, WeatherSettings.getStateInfoFromSettings(again, 0, "weather_statistics_service_state"));
        assertTrue(fullAgain.isChecked());
        assertFalse(basicAgain.isChecked());
        // A third page confirms that full is what was stored, not only what the open page shows.
        ServiceModelActivity third = Robolectric.buildActivity(ServiceModelActivity.class, open).setup().get();
        assertTrue(((CompoundButton) third.findViewById(R.id.rb_full)).isChecked());
    }

    @Test
    public void recommendationSwitchesAreSaved() {
        Activity recommend = Robolectric.buildActivity(PersonalRecommendActivity.class).setup().get();
        CompoundButton location = recommend.findViewById(R.id.personal_location_switch);
        // The switches carry the location report and personalised content labels.
        assertEquals(recommend.getString(R.string.pref_location_report), location.getText().toString());
        assertEquals(recommend.getString(R.string.pref_personalised_content),
                ((CompoundButton) recommend.findViewById(R.id.personal_ad_switch)).getText().toString());
        assertTrue(location.isChecked());
        location.performClick();
        // Turning the location switch off stores 0 under location_report_switch, and the page
        // built next shows it off.
        assertEquals(0, WeatherSettings.getStateInfoFromSettings(recommend, 1, "location_report_switch"));
        Activity again = Robolectric.buildActivity(PersonalRecommendActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.personal_location_switch)).isChecked());

        again.findViewById(R.id.setting_personalized_advertising_management).performClick();
        Intent open = shadowOf(again).getNextStartedActivity();
        assertEquals(PersonalADRecommendActivity.class.getName(), open.getComponent().getClassName());
        Activity ads = Robolectric.buildActivity(PersonalADRecommendActivity.class, open).setup().get();
        // The ads page must not finish during its own setup.
        assertFalse(ads.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(
                R.string.personalized_advertising_management_title), ads.getActionBar().getTitle());
        // the location switch there shows the choice made on the recommendation page
        assertFalse(((CompoundButton) ads.findViewById(R.id.personal_location_switch)).isChecked());
        TextView personal = ads.findViewById(R.id.tv_personal_tag);
        assertTrue(personal.isShown());
        assertEquals(ads.getString(R.string.personalized_advertising_management_title), personal.getText().toString());
    }

    /** Taps the button of the shown dialog that carries the given label; the dialog closes. */
    public static void tapLatestDialogButton(int label) {
        // Idles first so a dialog that the preceding click posted is shown before getLatestDialog
        // reads it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = RuntimeEnvironment.getApplication().getString(label);
        // The three standard buttons are tried in turn. A button counts only when it exists, is
        // shown and carries the label, so a hidden button with the same text is passed over.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            if (button != null && button.isShown() && text.contentEquals(button.getText())) {
                button.performClick();
                ShadowLooper.idleMainLooper();
                // After the tap the dialog must be closed.
                assertFalse(dialog.isShowing());
                return;
            }
        }
        // With no matching button the calling test fails, and the label it looked for appears in
        // the message.
        throw new AssertionError("no button " + text);
    }

    private static CompoundButton statisticsSwitch(Activity service) {
        ListView list = service.findViewById(android.R.id.list);
        // Only the rows the ListView has laid out are searched, since getChildCount counts its
        // child views, not the adapter's items.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(android.R.id.title);
            if (title != null && service.getString(R.string.pref_statistics).contentEquals(title.getText())) {
                return list.getChildAt(i).findViewById(android.R.id.switch_widget);
            }
        }
        throw new AssertionError("no usage statistics switch");
    }

    private static void clickStatisticsRow(Activity service) {
        ListView list = service.findViewById(android.R.id.list);
        // The row is taken as the switch's grandparent, and getPositionForView maps it to its
        // adapter position so that performItemClick gets the matching position and id.
        View row = (View) statisticsSwitch(service).getParent().getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
