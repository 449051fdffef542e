package com.hihonor.android.totemweather;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The permission-use explanation: the page shows its dialog with the explanation, "Got it" closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogActivityTest {

    @Test
    public void explanationShowsAndGotItClosesThePage() {
        Activity page = Robolectric.buildActivity(ShowDialogActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(page.isFinishing());
        // it explains what the permissions are used for
        View explanation = dialog.getWindow().getDecorView();
        assertTrue(WebViewPagesTest.showsText(explanation, page.getString(R.string.welcome_20190808_4)));
        assertTrue(WebViewPagesTest.showsText(explanation, page.getString(R.string.welcome_20190808_5)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
