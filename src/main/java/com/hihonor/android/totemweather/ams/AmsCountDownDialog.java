/*
 * Shows a cancelable notice about agreement changes, built from the first entry of the sign-info
 * list held by an AmsSignStateHolder, and reports how the user leaves it. showDialog must run
 * first: it creates the dialog and the optional AmsCountDownTimer, which the static handlers and
 * the timer later read through getDialog and getSignState. Each exit path dismisses the dialog and
 * reports a click code with the first entry's newest version: handleOutsideTouch reports 1,
 * reportDialogCancel 2, onAgreeClick 3, and the timer 4 on expiry. onAgreeClick also hands a copy
 * of the list to asynchronous visitor signing, while showSignFragment replaces the dialog with a
 * sign fragment. As a lifecycle observer, onDestroy stops the timer and closes the dialog.
 */
package com.hihonor.android.totemweather.ams;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.totemweather.AboutDialogFactory;
import com.hihonor.android.totemweather.AlertDialogFragment;
import com.hihonor.android.totemweather.AmsLogicManager;
import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.CountDownCancelListener;
import com.hihonor.android.totemweather.DialogClickListener7;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.ForwardingCallback;
import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.SpanLinkMovementMethod;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.TouchDispatchListener;

import java.util.ArrayList;

public class AmsCountDownDialog implements DefaultLifecycleObserver {
    /**
     * Null until showDialog builds it; the timer, the touch handler and the click handlers all
     * reach it through this field.
     */
    private AlertDialog dialog;

    /**
     * Set only when the holder enables a countdown, so it may stay null; onAgreeClick and
     * onDestroy check for that before cancelling.
     */
    private CountDownTimer countDownTimer;

    private final AmsSignStateHolder signState;

    public AmsCountDownDialog(AmsSignStateHolder signState) {
        this.signState = signState;
    }

    /**
     * Builds and shows the dialog, then logs the display and starts the countdown; with a null or
     * empty list it returns before creating anything, so the dialog field stays null.
     */
    public void showDialog() {
        if (AmsSignStateHolder.getSignInfoList(signState) == null
                || AmsSignStateHolder.getSignInfoList(signState).isEmpty()) {
            return;
        }
        Context context = AmsSignStateHolder.getContext(signState);
        AlertDialog.Builder builder;
        // The themed style from AboutDialogFactory is applied only when the issue country group
        // differs from "DR3"; otherwise the builder uses the platform default theme.
        if (!TextUtils.equals("DR3", Preconditions.getIssueCountryGroupId())) {
            builder = new AlertDialog.Builder(context,
                    AboutDialogFactory.resolveDialogStyle(AboutDialogFactory.getDialogTheme(context), context));
        } else {
            builder = new AlertDialog.Builder(context);
        }
        // Inflating with the builder's context makes the view pick up the theme chosen above.
        final View dialogView = View.inflate(builder.getContext(), R.layout.dialog_agreement, null);
        TextView detailTextView = dialogView.findViewById(R.id.dialog_msg_detail);
        String title = context.getString(R.string.ams_change_notification_title);
        String change = context.getString(R.string.ams_change_detail);
        String userAgreement = context.getString(R.string.user_agreement_use_sentences);
        // The change and user-agreement phrases are substituted into the template, then found
        // again by their text inside the spannable so spans can be attached to them.
        String msg = context.getString(R.string.ams_popwindow_content, change, userAgreement);
        SpannableString spannableMsg = new SpannableString(msg);
        // The agreement link URL carries the version of the first list entry, so the link points
        // at the agreement version being announced.
        LocaleUtils.addClickableSpan(context, spannableMsg, userAgreement,
                2,
                LocaleUtils.getAgreementUrlWithVersion(context,
                        ((WeatherAmsSignLocalInfo) AmsSignStateHolder.getSignInfoList(signState).get(0)).getVersion()));
        LocaleUtils.addLinkSpan(context, spannableMsg, change,
                new ForwardingCallback(9, this, context));
        detailTextView.setText(spannableMsg);
        // Without this movement method the spans would still render, but taps on them would not be
        // delivered.
        detailTextView.setMovementMethod(SpanLinkMovementMethod.getInstance());
        dialog = builder
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton(context.getString(R.string.have_know),
                        new DialogClickListener7(this, 0))
                .setCancelable(true)
                .create();
        // Back presses and outside taps both cancel the dialog, which triggers the cancel listener
        // set on the next line.
        dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnCancelListener(new CountDownCancelListener(this));
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().getDecorView().setOnTouchListener(new TouchDispatchListener(this, 0));
        }
        dialog.show();

        // Tracking uses the entry's version field, while the analytics event below uses its
        // separate newest-version field.
        WeatherAmsSignLocalInfo localInfo = (WeatherAmsSignLocalInfo) AmsSignStateHolder.getSignInfoList(signState)
                .get(0);
        EventTracker.INSTANCE.put(localInfo.getVersion(), "ams_unforced_sign_pop_window_displayed");
        IndexBeanFactory.getExposureManager();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(
                "800701010060");
        String version = String.valueOf(localInfo.getNewestVersion());
        if (!(version == null || version.length() == 0)) {
            analyticsEvent.putString("privacyStatementVersion", version);
        }
        analyticsEvent.withCommonParams().submitInBackground();
        // The extra second offsets truncation in onTick: a 5000 ms setting becomes a 6000 ms timer
        // whose first tick, arriving a little under 6000 ms, shows 5 instead of 4.
        if (AmsSignStateHolder.isCountDownEnabled(signState)) {
            long countDownMillis = AmsSignStateHolder.getCountDownMillis(signState) + 1000;
            countDownTimer = new AmsCountDownTimer(this, countDownMillis, context).start();
        }
    }

    /**
     * Cancelling the timer first keeps a late tick or finish from touching a dialog that is being
     * torn down; a dialog still on screen is then dismissed.
     */
    @Override
    public final void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // Dismisses the dialog when a press lands outside its content area.
    public static boolean handleOutsideTouch(AmsCountDownDialog dialog, MotionEvent event) {
        // Only the initial press is examined; moves and releases return false without acting.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // The content view's on-screen rectangle is compared with raw screen coordinates: for
        // content at (100, 400) sized 800 by 600 the rectangle is (100, 400, 900, 1000), so a
        // press at (50, 500) dismisses, reports code 1 and returns true.
        View contentView = dialog.dialog.findViewById(android.R.id.content);
        // When the content view is missing, the event is left unhandled and false is returned.
        if (contentView != null) {
            int[] location = new int[2];
            contentView.getLocationOnScreen(location);

            int left = location[0];
            int top = location[1];
            int right = location[0] + contentView.getWidth();
            int bottom = location[1] + contentView.getHeight();

            Rect dialogBounds = new Rect(left, top, right, bottom);

            if (!dialogBounds.contains((int)event.getRawX(), (int)event.getRawY())) {
                dialog.dialog.dismiss();
                if (AmsSignStateHolder.getSignInfoList(dialog.signState) != null
                        && !AmsSignStateHolder.getSignInfoList(dialog.signState).isEmpty()) {
                    IndexBeanFactory.getExposureManager();

                    String version = String.valueOf(((WeatherAmsSignLocalInfo) AmsSignStateHolder
                            .getSignInfoList(dialog.signState).get(0)).getNewestVersion());
                    ExposureManager.reportClick(1, "home", version);
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Dismisses the dialog and stops the countdown so it cannot later report expiry, then submits
     * the whole sign list for visitor signing.
     */
    public static void onAgreeClick(AmsCountDownDialog dialog) {
        if (dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
        if (dialog.countDownTimer != null) {
            dialog.countDownTimer.cancel();
        }
        Logger2.info("AmsCountDownDialog", "createAmsSignDialog, ams unforced sign agree click.");
        // Signing gets its own copy of the list, so later changes to the holder's list do not
        // reach the async call; the same copy supplies the reported version.
        ArrayList<WeatherAmsSignLocalInfo> list = new ArrayList(AmsSignStateHolder.getSignInfoList(dialog.signState));
        AmsLogicManager.getInstance().signVisitorAsync(list);
        EventTracker.INSTANCE.put("", "unforced_sign_agr_info");
        IndexBeanFactory.getExposureManager();

        String version = String.valueOf(list.get(0).getNewestVersion());
        ExposureManager.reportClick(3, "home", version);
    }
    /**
     * The dialog is dismissed even when the context is not an Activity, in which case no fragment
     * follows.
     */
    public static void showSignFragment(AmsCountDownDialog dialog, Context context) {
        if (dialog.dialog != null && dialog.dialog.isShowing()) {
            dialog.dialog.dismiss();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity)context;
            Bundle bundle = new Bundle();
            // The bundle carries the holder's own list with needForceSign false and the source
            // "home", marking this as the non-forced sign path.
            bundle.putInt("dialogId", 26);
            bundle.putParcelableArrayList("signAgrList",
                    (ArrayList) AmsSignStateHolder.getSignInfoList(dialog.signState));
            bundle.putBoolean("needForceSign", false);
            bundle.putString("from", "home");
            AlertDialogFragment.showDialogWithArgsAndId(activity.getFragmentManager(), bundle, 26);
        }
    }
    /**
     * Reports code 2 with the first entry's newest version; with a null or empty list nothing is
     * reported.
     */
    public static void reportDialogCancel(AmsCountDownDialog dialog) {
        if (AmsSignStateHolder.getSignInfoList(dialog.signState) != null
                && !AmsSignStateHolder.getSignInfoList(dialog.signState).isEmpty()) {
            IndexBeanFactory.getExposureManager();

            String version = String.valueOf(((WeatherAmsSignLocalInfo) AmsSignStateHolder
                    .getSignInfoList(dialog.signState).get(0)).getNewestVersion());
            ExposureManager.reportClick(2, "home", version);
        }
    }

    /**
     * These package-private accessors let AmsCountDownTimer read this instance's state.
     */
    static AmsSignStateHolder getSignState(AmsCountDownDialog dialog) {
        return dialog.signState;
    }

    static AlertDialog getDialog(AmsCountDownDialog dialog) {
        return dialog.dialog;
    }
}
