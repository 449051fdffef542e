/*
 * Robolectric test that starts ShowDialogActivity, finds its explanation dialog and checks the
 * dialog's texts and the legibility of its button, and that a click on that button finishes the
 * page.
 */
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The permission-use explanation: the page shows its dialog with the explanation, "Got it" closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowDialogActivityTest {

    /**
     * Native graphics mode draws real pixels, which the contrast measurement of the drawn button
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void explanationShowsAndGotItClosesThePage() {
        Activity page = Robolectric.buildActivity(ShowDialogActivity.class).setup().get();
        // The page shows this dialog during setup.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(page.isFinishing());
        // it explains what the permissions are used for
        View explanation = dialog.getWindow().getDecorView();
        assertTrue(WebViewPagesTest.showsText(explanation, page.getString(R.string.welcome_20190808_4)));
        assertTrue(WebViewPagesTest.showsText(explanation, page.getString(R.string.welcome_20190808_5)));
        // "Got it" reads on the dialog
        double contrast = HomeMenuTest.drawnContrast(explanation, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // 4.5:1 is the WCAG minimum contrast for normal text.
        assertTrue("Got it at " + contrast, contrast >= 4.5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper carries out the click's posted work, so the page's finish
        // becomes visible.
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
