/*
 * Builds and manages the app's dialogs from one fragment class: each instance reads an integer
 * "dialogId" from its arguments, and onCreateDialog switches on it to build a network, location,
 * refresh-interval, temperature-unit, privacy, service-mode, trigger-card or agreement-signing
 * dialog. The static show helpers look for an existing fragment under a tag ("dialog" + id, or
 * plain "dialog") before adding a new one, and the dismiss helpers find fragments by the same
 * tags. Click handling sits in listener objects that call back into the static action helpers,
 * which dismiss the fragment, pass a result code to resultCallback through notifyResult, and then
 * run and drop dismissListener through releaseDismissListener. Both callbacks are cleared after
 * their first use, so each fires at most once per fragment. onCreateDialog registers the fragment
 * in DialogRegistry under its tag, and onDismiss unregisters it, so that registry tracks which
 * dialogs are on screen.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.TriggerCard;
import com.hihonor.android.totemweather.location.HwLocationManager;
import com.hihonor.android.totemweather.widget.basewidget.AspectRatioCardView;
import com.hihonor.uikit.hwdialogpattern.HwDialogFragment;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

public final class AlertDialogFragment extends HwDialogFragment
{
    /**
     * No case in onCreateDialog matches 0, so a fragment created with this id falls to the default
     * branch and gets the base class dialog.
     */
    public static final int DEFAULT_DIALOG_ID = 0;

    /**
     * Run once and cleared by releaseDismissListener, which the static action helpers call after
     * dismissing; setDismissListener is the only way to assign it.
     */
    private RefreshController dismissListener;

    /**
     * Assigned only by newInstance and kept only in this field, not in the arguments bundle, so a
     * fragment that the framework re-creates through the default constructor has no callback, and
     * notifyResult then does nothing.
     */
    private IntDispatcher resultCallback;

    /**
     * Kept only for the refresh-interval dialog (id 8) so that accessSingleChoiceDialog can hand
     * it to the item click listener after creation.
     */
    private AlertDialog singleChoiceDialog = null;

    /**
     * Holds the last agreement-signing dialog built for id 26; showChangeDetail changes its title
     * while it is showing.
     */
    private AlertDialog agreementDialog = null;

    /**
     * 处理放弃Fragment弹框
     *
     * @param activity 活动窗口
     * @param act 绑定的Activity
     * @param dialogId 窗口id
     */
    public static void showDialogWithActivity(FragmentManager activity, Activity act, int dialogId) {
        // A null manager means there is nowhere to attach the fragment, so nothing is shown and no
        // error is reported.
        if (activity == null) {
            return;
        }
        DialogFragment dialogFragment = null;
        // The tag is "dialog" plus the id, for example "dialog6" for id 6; dismissDialogWithId and
        // isDialog24Hidden look fragments up by the same pattern.
        Fragment dialog24Fragment = activity.findFragmentByTag("dialog" + dialogId);
        if (dialog24Fragment instanceof DialogFragment) {
            dialogFragment = (DialogFragment) dialog24Fragment;
        }
        // Only a fragment whose dialog is currently showing blocks a new one; a fragment present
        // under the tag without a visible dialog does not, and a second fragment is then added
        // under the same tag.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            return;
        }

        AlertDialogFragment newFragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialogId", dialogId);
        newFragment.setArguments(args);
        newFragment.setActivity(act);
        // show() throws IllegalStateException once the manager has saved its state and
        // BadTokenException when the window token is gone; both are logged, so the caller
        // continues and the dialog simply does not appear.
        try {
            newFragment.show(activity, "dialog" + dialogId);
        } catch (IllegalStateException | WindowManager.BadTokenException ignored) {
            Logger2.warn("HwAlertDialogFragment", "new fragment show IllegalStateException or BadTokenException " + ignored.getMessage());
        }
    }

    /**
     * 处理弹框
     *
     * @param activity 活动窗口
     * @param dialogId 窗口id
     */
    public static void showDialogWithId(FragmentManager activity, int dialogId) {
        if (activity == null) {
            return;
        }
        DialogFragment dialogFragment = null;
        Fragment dialog24Fragment = activity.findFragmentByTag("dialog" + dialogId);
        if (dialog24Fragment instanceof DialogFragment) {
            dialogFragment = (DialogFragment) dialog24Fragment;
        }
        // Same duplicate guard as showDialogWithActivity, but no activity is bound to the new
        // fragment.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing()) {
            return;
        }

        AlertDialogFragment newFragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialogId", dialogId);
        newFragment.setArguments(args);
        try {
            newFragment.show(activity, "dialog" + dialogId);
        } catch (IllegalStateException | WindowManager.BadTokenException e) {
            Logger2.warn("HwAlertDialogFragment", "new fragment show IllegalStateException or BadTokenException " + e.getMessage());
        }
    }

    /**
     * 根据参数显示不同弹框
     *
     * @param activity 活动窗口
     * @param args 弹框参数
     */
    public static void showDialogWithArgs(FragmentManager activity, Bundle args) {
        if (activity == null) {
            return;
        }
        DialogFragment dialogFragment = null;
        // Uses the fixed tag "dialog", the same one showDialogSafely adds under, so only one
        // argument-driven dialog of this kind can exist at a time.
        Fragment dialog24Fragment = activity.findFragmentByTag("dialog");
        if (dialog24Fragment instanceof DialogFragment) {
            dialogFragment = (DialogFragment) dialog24Fragment;
        }
        // Stricter than the id-based helpers: any fragment under the tag blocks, even if its
        // dialog is hidden or was never created.
        if (dialogFragment != null) {
            return;
        }

        AlertDialogFragment newFragment = new AlertDialogFragment();
        // The bundle must hold the "dialogId" key; onCreateDialog reads it with getInt, which
        // yields 0 when absent, and 0 falls to the default branch.
        newFragment.setArguments(args);

        showDialogSafely(newFragment, activity);
    }

    /**
     * 根据参数显示不同弹框和dialogId
     *
     * @param activity 活动窗口
     * @param args 弹框参数
     * @param dialogId 窗口id
     */
    public static void showDialogWithArgsAndId(FragmentManager activity, Bundle args, int dialogId) {
        if (activity == null) {
            return;
        }
        DialogFragment dialogFragment = null;
        // The id here only builds the tag; the dialog shown is still chosen by the "dialogId"
        // value inside args, so callers normally put the same number in both, e.g. 26 gives the
        // tag "dialog26" and args must also carry dialogId 26.
        Fragment dialog24Fragment = activity.findFragmentByTag("dialog" + dialogId);
        if (dialog24Fragment instanceof DialogFragment) {
            dialogFragment = (DialogFragment) dialog24Fragment;
        }
        // As in showDialogWithArgs, any existing fragment under the tag blocks, whether or not its
        // dialog is showing.
        if (dialogFragment != null) {
            return;
        }

        AlertDialogFragment newFragment = new AlertDialogFragment();
        newFragment.setArguments(args);

        showDialogSafelyWithTag(newFragment, activity, "dialog" + dialogId);
    }

    /**
     * Same as showDialogSafely, but the fragment is added under the given tag.
     */
    private static void showDialogSafelyWithTag(AlertDialogFragment newFragment, FragmentManager activity, String tag) {
        try {
            // After state is saved or the manager is destroyed, show() would throw; adding through
            // a transaction committed with commitAllowingStateLoss still attaches the fragment,
            // but that add is not kept if the activity state is restored later.
            if (activity.isStateSaved() || activity.isDestroyed()) {
                Logger2.warn("HwAlertDialogFragment", "showDialogSafe, user commitAllowingStateLoss method");
                FragmentTransaction transaction = activity.beginTransaction();
                transaction.add(newFragment, tag);
                transaction.commitAllowingStateLoss();
                return;
            }
            newFragment.show(activity, tag);
        } catch (IllegalStateException | WindowManager.BadTokenException ignored) {
            Logger2.warn("HwAlertDialogFragment", "new fragment show IllegalStateException or BadTokenException " + ignored.getMessage());
        }
    }

    /**
     * Public form of showDialogSafelyWithTag that always uses the tag "dialog", which is the tag
     * showDialogWithArgs checks for duplicates.
     */
    public static void showDialogSafely(AlertDialogFragment newFragment, FragmentManager activity) {
        try {
            if (activity.isStateSaved() || activity.isDestroyed()) {
                Logger2.warn("HwAlertDialogFragment", "showDialogSafe, user commitAllowingStateLoss method");
                FragmentTransaction transaction = activity.beginTransaction();
                transaction.add(newFragment, "dialog");
                transaction.commitAllowingStateLoss();
                return;
            }
            newFragment.show(activity, "dialog");
        } catch (IllegalStateException | WindowManager.BadTokenException ignored) {
            Logger2.warn("HwAlertDialogFragment", "new fragment show IllegalStateException or BadTokenException " + ignored.getMessage());
        }
    }

    /**
     * 关闭弹框
     *
     * @param activity 活动窗口
     * @param dialogId 窗口id
     */
    public static void dismissDialogWithId(FragmentManager activity, int dialogId) {
        if (activity == null) {
            return;
        }
        // Looks up the same "dialog" + id tag the show helpers use, so only fragments added
        // through those helpers, or under a matching tag, are found.
        Fragment dialogFragment = activity.findFragmentByTag("dialog" + dialogId);
        DialogFragment dialog24Fragment = null;
        if (dialogFragment instanceof DialogFragment) {
            dialog24Fragment = (DialogFragment) dialogFragment;
        }
        if (dialog24Fragment == null) {
            return;
        }

        try {
            // getShowsDialog is true when the fragment is displayed as a dialog; dismiss() then
            // closes the dialog and removes the fragment, and throws IllegalStateException if that
            // removal cannot be committed, which is caught and logged.
            if (dialog24Fragment.getShowsDialog()) {
                dialog24Fragment.dismiss();
            }
        } catch (IllegalStateException ignored) {
            Logger2.warn("HwAlertDialogFragment", "new fragment show IllegalStateException");
        }
    }

    /**
     * 根据tag移除弹框
     *
     * @param activity 活动窗口
     * @param dialogId 窗口id
     * @param tag fragment tag
     * @return boolean dialogFragment显示返回true,不显示返回false
     */
    public static boolean dismissDialogByTag(FragmentManager activity, int dialogId, String tag) {
        if (activity == null) {
            return false;
        }
        try {
            // The tag is the given prefix followed by the id, e.g. "dialog" and 24 give
            // "dialog24"; a fragment under that tag that is not a DialogFragment makes the cast
            // throw ClassCastException, which the catch below turns into a return of true.
            DialogFragment fragment = (DialogFragment) activity.findFragmentByTag(tag + dialogId);
            boolean flag = fragment != null
                    && (fragment.getDialog() != null && fragment.getDialog().isShowing());
            // Only the Dialog is dismissed here, not the fragment; DialogFragment listens for its
            // dialog's dismissal and then runs onDismiss, which unregisters the tag from
            // DialogRegistry.
            if(flag){
                fragment.getDialog().dismiss();
            }
            // True means a visible dialog was found and closed; false means there was nothing to
            // close. The catch also returns true, so callers cannot tell a failure from a
            // successful dismiss.
            return flag;
        } catch (Exception e) {
            Logger2.error("HwAlertDialogFragment", "isUnShowDialog fail");
            return true;
        }
    }

    /**
     * 判断Dialog24弹框是否是隐藏的
     *
     * @param activity 活动窗口
     * @return true:隐藏;false:正在被展示
     */
    public static boolean isDialog24Hidden(FragmentManager activity) {
        if (activity == null) {
            return true;
        }
        try {
            // "dialog24" is the tag the id-based helpers give dialog 24, the grant-notice dialog.
            DialogFragment fragment = (DialogFragment) activity.findFragmentByTag("dialog24");
            // Counts as hidden when there is no fragment, no dialog yet, or a dialog that is not
            // showing; a lookup failure in the catch is also reported as hidden.
            return fragment == null
                    || fragment.getDialog() == null || !fragment.getDialog().isShowing();
        } catch (Exception e) {
            Logger2.error("HwAlertDialogFragment", "isUnShowDialog fail");
            return true;
        }
    }

    /**
     * Only factory that sets resultCallback; the caller still has to show the returned fragment,
     * for example through showDialogSafely.
     */
    public static AlertDialogFragment newInstance(int dialogId, IntDispatcher consumer) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putInt("dialogId", dialogId);
        dialog.setArguments(args);
        dialog.resultCallback = consumer;
        return dialog;
    }

    /**
     * Dismisses, reports result code 3 to the callback, and only then runs the dismiss listener,
     * so the callback always sees the result before the refresh runs.
     */
    public static void agreeBasicService(AlertDialogFragment fragment) {
        fragment.dismiss();
        fragment.notifyResult(3);
        fragment.releaseDismissListener();
        Logger2.info("HwAlertDialogFragment", "user agree basic");
    }

    /**
     * Unlike agreeFullService this sends no result code, so resultCallback stays set and is not
     * called by this path.
     */
    public static void dismissAgreeFull(AlertDialogFragment fragment) {
        fragment.dismiss();
        fragment.releaseDismissListener();
        Logger2.info("HwAlertDialogFragment", "user agree full");
    }

    /**
     * Records the refusal in a secure setting, stores the refused region, reports the sign event
     * with action code 4, and then stops location and clears data through disagreeForceSign.
     */
    public static void refuseForceSign(AlertDialogFragment fragment, WeatherAmsSignLocalInfo info,
            Boolean userAgrForceSign, Boolean privacyForceSign, String userAgrVersion, String privacyVersion,
            Activity activity) {
        Logger2.warn("HwAlertDialogFragment", "createAmsTwiceDialog, ams force sign refuse click.");
        WeatherSettings.setSecureSetting(1, "weather_refused_force_sign_agreement");
        if (info != null) {
            // PreferenceStore.put takes the value first and the key second, so the country is
            // stored under "refused_forces_sign_ams_region"; a null info skips this and leaves any
            // earlier region in place.
            PreferenceStore.INSTANCE.put(info.getCountry(), "refused_forces_sign_ams_region");
        }
        int outBusinessDialogId = ExposureManager.ZERO;
        IndexBeanFactory.getInstance().getClass();
        // Action code 4 marks the refusal; showChangeDetail reports the same flags and versions
        // with code 3.
        ExposureManager.reportSign(userAgrForceSign, privacyForceSign, userAgrVersion, privacyVersion, 4);
        disagreeForceSign(activity);
        disagreeForceSign(activity);
    }

    public static void showChangeDetail(AlertDialogFragment fragment, Activity activity, Boolean userAgrForceSign,
            Boolean privacyForceSign, String userAgrVersion, String privacyVersion) {
        AlertDialog dialog = fragment.agreementDialog;
        // Retitles the agreement dialog only while it exists and is showing; the sign event with
        // code 3 is reported either way.
        if (dialog != null && dialog.isShowing()) {
            fragment.agreementDialog.setTitle(activity.getString(R.string.ams_change_detail));
        }
        int outBusinessDialogId = ExposureManager.ZERO;
        IndexBeanFactory.getInstance().getClass();
        ExposureManager.reportSign(userAgrForceSign, privacyForceSign, userAgrVersion, privacyVersion, 3);
    }

    public static void dismissAndRelease(AlertDialogFragment fragment) {
        fragment.dismiss();
        fragment.releaseDismissListener();
    }

    /**
     * context is cast to Activity before any check, so it must be an Activity; the later
     * instanceof test only guards finishAffinity.
     */
    public static void stopService(AlertDialogFragment fragment, Context context) {
        fragment.dismiss();
        Activity activity = (Activity) context;
        AnalyticsUtils.reportClickEvent(activity.getLocalClassName(), "about_dialog_stop_service");
        // Writes privacy status 1 and reads it back; the cleanup below runs only if that read
        // returns true.
        WeatherSettings.savePrivacyStatus(1, WeatherApplication.getAppContext());
        Logger2.info("HwAlertDialogFragment", "disAgreePrivacyPolicyResult, setPrivacyStatusToSetDb: true");
        boolean privacyAgreed = WeatherSettings.getPrivacyStatus(WeatherApplication.getAppContext());
        PreferenceStore preferences = PreferenceStore.INSTANCE;
        if (privacyAgreed) {
            HwLocationManager.getInstance().stopLocation();
            HwLocationManager.getInstance().removeLocationListener();
            Preconditions.stopLocationService(context);
            WeatherCacheManager.getInstance().clearCache();
            WeatherCacheManager.getInstance().clearData();
            // Clears the local weather database through the application context, after both
            // in-memory cache calls above.
            com.hihonor.android.totemweather.dao.WeatherDao.getInstance(context.getApplicationContext()).clearAll();
            Preconditions.cancelAlarms(context);
            Preconditions.cancelJobs(context);
            Preconditions.clearNotifications(context);
            WeatherSettings.clearSharedPrefs(context);
            // The key is a non-empty constant, so this test is false and the else branch always
            // runs, removing "first_time" from the named preferences file; any exception from that
            // edit is logged and the cleanup continues.
            if (TextUtils.isEmpty("first_time")) {
                Logger2.error("Settings", "removeFirstTimePref invalid params");
            } else {
                try {
                    context.getSharedPreferences("com.hihonor.android.totemweather_preferences5", 0).edit()
                            .remove("first_time").apply();
                } catch (Exception e) {
                    Logger2.error("Settings", "Failed to remove preference" + e);
                }
            }
            // Resets the preference store after the shared preferences are cleared, so later reads
            // start from its defaults.
            PreferenceStore.reset();
            WeatherSettings.setStateInfoToSettings(AppContext.getContext(), 1, "state_of_ads_switch");
            // Writes the secure location-type setting through the fragment's activity; this relies
            // on getActivity() still returning it after the dismiss at the top of the method.
            Settings.Secure.putInt(fragment.getActivity().getContentResolver(), "gps_location_type", 1);
            Logger2.info("HwAlertDialogFragment", "disAgreePrivacyPolicy finished");
        }
        if (context instanceof Activity) {
            // finishAffinity closes this activity and the ones below it in the task that share its
            // affinity, so the app leaves the screen after service is stopped.
            activity.finishAffinity();
        }
        // Result code 1 is sent after the cleanup and the finish request, and before the dismiss
        // listener runs.
        fragment.notifyResult(1);
        // A pending AMS sign state is reset, and the unforced-sign popup flag and its stored
        // agreement info are cleared, so that popup can be shown again on a later launch.
        if (AmsSignState.getInstance().isPending()) {
            AmsSignState.getInstance().reset();
            preferences.put(0, "ams_unforced_sign_pop_window_displayed");
            preferences.put("", "unforced_sign_agr_info");
        }
        fragment.releaseDismissListener();
    }

    /**
     * Dismiss, then result code 2, then the dismiss listener; the same order as the other agree
     * helpers.
     */
    public static void agreeFullService(AlertDialogFragment fragment) {
        fragment.dismiss();
        fragment.notifyResult(2);
        fragment.releaseDismissListener();
        Logger2.info("HwAlertDialogFragment", "user agree full");
    }

    /**
     * The statistics service setting is written before the result is reported, so the callback
     * already sees it set to 1.
     */
    public static void agreeFullServiceWithStatistics(AlertDialogFragment fragment) {
        fragment.dismiss();
        WeatherSettings.setStateInfoToSettings(AppContext.getContext(), 1, "weather_statistics_service_state");
        fragment.notifyResult(2);
        fragment.releaseDismissListener();
        Logger2.info("HwAlertDialogFragment", "createAgreeFullServiceDialog user agree full");
    }

    /**
     * Same steps and result code 2 as agreeFullService; only the log text differs.
     */
    public static void agreeFullServiceGuide(AlertDialogFragment fragment) {
        fragment.dismiss();
        fragment.notifyResult(2);
        fragment.releaseDismissListener();
        Logger2.info("HwAlertDialogFragment", "createFullServiceGuideDialog user agree full");
    }

    /**
     * Same steps and result code 3 as agreeBasicService; only the log text differs.
     */
    public static void agreeBasicServiceMode(AlertDialogFragment fragment) {
        fragment.dismiss();
        fragment.notifyResult(3);
        fragment.releaseDismissListener();
        Logger2.info("HwAlertDialogFragment", "createBasicServiceModeDialog user agree basic");
    }

    /**
     * Result code 1 matches the code stopService reports.
     */
    public static void cancelDialog(AlertDialogFragment fragment) {
        fragment.dismiss();
        fragment.notifyResult(1);
        fragment.releaseDismissListener();
        Logger2.info("HwAlertDialogFragment", "user cancel");
    }

    /**
     * These package-private helpers let listener classes in the same package reach the private
     * dialog, listener and callback state of a fragment.
     */
    static AlertDialog accessSingleChoiceDialog(AlertDialogFragment fragment) {
        return fragment.singleChoiceDialog;
    }

    static void accessReleaseDismissListener(AlertDialogFragment fragment) {
        fragment.releaseDismissListener();
    }

    static void accessNotifyResult(AlertDialogFragment fragment, int resultCode) {
        fragment.notifyResult(resultCode);
    }

    /**
     * 拒绝强制签署后停止定位并清理数据
     */
    private static void disagreeForceSign(Context context) {
        // Location, database, alarms, jobs and notifications are cleared only when the stored
        // privacy status, read with default 1, differs from 1; the AMS logic state is reset in
        // every case.
        if (WeatherSettings.getPrivacyStatusWithDefault(1, context) != 1) {
            HwLocationManager.getInstance().stopLocation();
            HwLocationManager.getInstance().removeLocationListener();
            Preconditions.stopLocationService(context);
            com.hihonor.android.totemweather.dao.WeatherDao.getInstance(context.getApplicationContext()).clearAll();
            Preconditions.cancelAlarms(context);
            Preconditions.cancelJobs(context);
            Preconditions.clearNotifications(context);
            Logger2.info("HwAlertDialogFragment", "disAgreeForceSign finished");
        }
        AmsLogicManager.getInstance().reset();
    }

    /**
     * 释放监听
     */
    private void releaseDismissListener() {
        // Refreshes at most once: the field is cleared afterwards, so a second call, for example
        // from another button helper, does nothing.
        if (dismissListener != null) {
            dismissListener.refresh();
        }
        dismissListener = null;
    }

    private void applyRoundedBackground(AlertDialog dialog) {
        // 1. 创建 GradientDrawable 并设置圆角和颜色
        GradientDrawable gradientDrawable = new GradientDrawable();
        // A 22dp corner radius on the translucent card colour; the drawable is a fresh object for
        // each dialog, so dialogs do not share background state.
        gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.dimen_22dp)); // 设置圆角
        gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.magic_card_bg_translucent)); // 设置背景颜色

        // 2. 创建 InsetDrawable 并设置边距
        int inset = (int) getResources().getDimension(R.dimen.dimen_24dp); // 边距，单位：像素
        // InsetDrawable takes left, top, right, bottom, so the card is inset 24dp on the left,
        // right and bottom and only 8dp at the top.
        int insetY = (int) getResources().getDimension(R.dimen.dimen_8dp); // 边距，单位：像素
        InsetDrawable insetDrawable = new InsetDrawable(gradientDrawable, inset, insetY, inset, inset);

        // 3. 对 contentView 设置背景
        View contentView = dialog.getWindow().getDecorView();
        // Replaces the decor view background, which only exists after the dialog is created, so
        // callers apply this after create() and before the dialog is returned.
        contentView.setBackground(insetDrawable);
    }

    private static void enableFollowHand(AlertDialog dialog) {
        try {
            // The class is looked up at run time, so devices without it only log the failure and
            // show the dialog without the follow-hand behaviour.
            Class<?> realClass = Class.forName("com.hihonor.android.widget.DialogEx");
            Method method = realClass.getMethod("setFollowHandEnabled", Dialog.class, boolean.class);
            // setFollowHandEnabled is called as a static method taking the dialog and true; for a
            // static method Method.invoke ignores the first argument, so passing the Class object
            // there is harmless.
            method.invoke(realClass, dialog, true);
        } catch (NoClassDefFoundError e) {
            // NoClassDefFoundError is a LinkageError, so it is caught first to get its own log
            // line; the later LinkageError and Exception catches take everything else, so no
            // failure escapes this method.
            Logger2.error("HwAlertDialogFragment", "NoClassDefFoundError");
        } catch (NoSuchMethodException e) {
            Logger2.error("HwAlertDialogFragment", "NoSuchMethodException");
        } catch (ClassNotFoundException e) {
            Logger2.error("HwAlertDialogFragment", "ClassNotFoundException");
        } catch (IllegalAccessException e) {
            Logger2.error("HwAlertDialogFragment", "IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Logger2.error("HwAlertDialogFragment", "IllegalArgumentException");
        } catch (SecurityException e) {
            Logger2.error("HwAlertDialogFragment", "SecurityException");
        }  catch (InvocationTargetException e) {
            Logger2.error("HwAlertDialogFragment", "InvocationTargetException");
        } catch (LinkageError e) {
            Logger2.error("HwAlertDialogFragment", "LinkageError");
        } catch (Exception e) {
            Logger2.error("HwAlertDialogFragment", "setFollowHandDialogByReflect Exception");
        }
    }

    /**
     * Dispatches at most once: the callback is cleared afterwards, so a later result code from a
     * second button or path is dropped.
     */
    private void notifyResult(int resultCode) {
        if (resultCallback != null) {
            resultCallback.dispatch(resultCode);
        }
        resultCallback = null;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.debug("HwAlertDialogFragment", "onActivityCreated");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Activity act = getActivity();
        if (act instanceof WeatherHome) {
            WeatherHome home = (WeatherHome) act;
        }
        try {
            if (getFragmentManager() != null) {
                this.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger2.warn("HwAlertDialogFragment", "onCancel catch Exception");
        }
    }

    private CharSequence[] buildSpannedItems(String[] originTexts) {
        // 创建 TextAppearanceSpan 对象
        TextAppearanceSpan TEXT_APPEARANCE_SPAN_PRIMARY = new TextAppearanceSpan(
                getActivity(),
                R.style.list_item_title_text_style
        );

        // 对 items 的每个文本应用 TextAppearanceSpan
        ArrayList<CharSequence> spannedItems = new ArrayList<>();
        // One TextAppearanceSpan instance is applied to every item, so all items share the list
        // title text style.
        for (String text : originTexts){
            // Null or empty strings are dropped, so the result can be shorter than the input and
            // indices shift; for example ["A", "", "B"] becomes ["A", "B"], and "B" moves from
            // index 2 to 1.
            if(!(TextUtils.isEmpty(text))){
                SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                // SPAN_INCLUSIVE_INCLUSIVE over 0 to length covers the whole item text.
                spannable.setSpan(
                        TEXT_APPEARANCE_SPAN_PRIMARY,
                        0,
                        text.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                );
                spannedItems.add(spannable);
            }

        }
        return spannedItems.toArray(new CharSequence[0]);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment is registered under its tag before the switch, so it is registered even
        // when a branch below returns null; onDismiss removes it again.
        Logger2.info("HwAlertDialogFragment", "onCreateDialog tag = " + getTag() + ", isShowing = " + DialogRegistry.getInstance().isShowing());
        DialogRegistry.getInstance().register(getTag(), this);
        // getArguments() must be non-null here; a bundle without "dialogId" gives 0, which reaches
        // the default branch.
        int dialogId = getArguments().getInt("dialogId");
        switch (dialogId) {
            case 2:
            case 3:
                // Ids 2 and 3 build the same network dialog.
                return UiHelper.createNetworkDialog(getActivity());
            case 4:
                return AppContext.createLocationDialog(getActivity());
            // "cityInfo" is read with a type check, so a missing or wrongly typed value gives null
            // and an empty dialog below rather than an exception.
            case 6: {
                CityInfo cityInfo = null;
                Object obj = getArguments().get("cityInfo");
                if (obj instanceof CityInfo) {
                    cityInfo = ((CityInfo) obj);
                }
                Activity locationActivity = getActivity();
                // This listener is not attached to a button itself; it is handed to the positive
                // button's WeatherDialogClickListener together with the city.
                final DialogButtonClickListener leftListener = new DialogButtonClickListener(locationActivity, 1);
                if (locationActivity == null) {
                    // Without an activity no dialog is returned; with an activity but no city, an
                    // AlertDialog with no message or buttons is returned.
                    return null;
                } else if (cityInfo == null) {
                    return new AlertDialog.Builder(locationActivity).create();
                } else {
                    return new AlertDialog.Builder(locationActivity).setMessage(locationActivity.getString(R.string.need_set_mylocation_homecity, cityInfo.getDisplayName(locationActivity)))
                            .setPositiveButton(R.string.weather_agree, new WeatherDialogClickListener(locationActivity, leftListener, cityInfo))
                            .setNegativeButton(R.string.weather_disagree, new DialogClickListener2(locationActivity, 0)).create();
                }
            }
            case 8: {
                Activity actLoc = getActivity();
                int[] mUiRefreshTimeValues;
                // 增加永不更新按钮
                if (SystemPropertiesEx.getBoolean("ro.feature.weather.add_no_update_item", false)) {
                    mUiRefreshTimeValues = getResources().getIntArray(
                            R.array.new_update_interval_values);
                } else {
                    mUiRefreshTimeValues = getResources().getIntArray(
                            R.array.update_interval_values);
                }

                int currentIndex = 0;
                // The stored interval is matched while auto update is on or the "no update" item
                // is absent (choosing that item turns auto update off). If there is no match, the
                // first item stays selected.
                if (WeatherSettings.isAutoUpdate(actLoc.getApplicationContext())
                        || (!SystemPropertiesEx.getBoolean("ro.feature.weather.add_no_update_item", false))) {
                    // 选中当前的更新间隔，找不到时选中第一项
                    int updateInterval = WeatherSettings.getUpdateIntervalTime(getActivity());
                    // Linear search for the stored interval; with values {30, 60, 120} and a
                    // stored 60, currentIndex becomes 1, while a stored 45 matches nothing and
                    // leaves 0.
                    for (int i = 0, length = mUiRefreshTimeValues.length; i < length; i++) {
                        if (updateInterval == mUiRefreshTimeValues[i]) {
                            currentIndex = i;
                            break;
                        }
                    }
                } else {
                    // 否则选中最后一项
                    currentIndex = mUiRefreshTimeValues.length - 1;
                }

                // When auto update is off and the extra entry is present, the last index is
                // selected, e.g. index 4 in a five-entry array.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(actLoc);
                dialogBuilder.setTitle(R.string.update_interval_title);
                String[] updateInterValStrings = new String[mUiRefreshTimeValues.length];
                for (int i = 0; i < mUiRefreshTimeValues.length; ++i) {
                    int interval = mUiRefreshTimeValues[i];
                    // -2 gets the fixed "not update" label; any other value picks the plural form
                    // for that number and inserts it, e.g. 1 uses the singular form.
                    if (interval == -2) {
                        updateInterValStrings[i] = getResources().getString(
                                R.string.not_update);
                    } else {
                        updateInterValStrings[i] = getResources().getQuantityString(
                                R.plurals.auto_update_interval, interval,
                                Integer.valueOf(interval));
                    }
                }

                // buildSpannedItems drops empty labels, so the checked index and click positions
                // line up with mUiRefreshTimeValues only while every label is non-empty; the
                // listener gets the values array to map a clicked position back to an interval.
                dialogBuilder.setSingleChoiceItems(buildSpannedItems(updateInterValStrings), currentIndex,
                        new WeatherDialogClickListener(this, actLoc, mUiRefreshTimeValues));

                // The cancel button closes the dialog through DismissClickListener with code 1;
                // the temperature dialog uses code 0.
                dialogBuilder.setNegativeButton(getResources().getString(
                        android.R.string.cancel), new DismissClickListener(1));

                // Kept in the field so the item listener can reach the dialog through
                // accessSingleChoiceDialog and close it after a choice.
                singleChoiceDialog = dialogBuilder.create();
                // 全面屏折叠态和全展开状态 弹窗底板且窗跟手
                if (HwFoldScreenManagerEx.isFoldable() && !PolicyState.getInstance().isHalfFolded() && PolicyState.isFullDisplay()) {
                    // The background and follow-hand setup run only after create(), because both
                    // need the dialog's window.
                    applyRoundedBackground(singleChoiceDialog);
                    enableFollowHand(singleChoiceDialog);
                }
                return singleChoiceDialog;
            }
            case 11: {
                Activity privacyActivity = getActivity();
                Dialog dialogPrivacy = null;
                if (privacyActivity != null) {
                    // The layout is inflated with the theme helper; a null result is logged and
                    // the method returns a null dialog.
                    View dialogView = AppUtils.inflateWithMagicTheme(R.layout.cust_permission_location_dialog, privacyActivity);
                    if (dialogView == null) {
                        Logger2.error("DialogHelper", "Failed to inflate cust_permission_location_dialog layout");
                    } else {
                        dialogPrivacy = new AlertDialog.Builder(privacyActivity).setView(dialogView)
                                .setPositiveButton(R.string.setting_location_permission,
                                        new DialogClickListener(privacyActivity, 0))
                                .setNegativeButton(R.string.cancel,
                                        new DialogClickListener(privacyActivity, 1))
                                .create();
                    }
                } else {
                    Logger2.warn("DialogHelper", "Activity is null, cannot create SettingLocationPermissionDialog");
                }
                return dialogPrivacy;
            }
            case 12: {
                Activity actTemp = getActivity();
                final String[] items = getResources().getStringArray(R.array.switch_temperature_unit);
                int defValue = 0;
                // Index 0 is selected for Celsius and 1 otherwise, so the order of
                // switch_temperature_unit must match; if isCelsius throws, index 0 stays selected.
                try {
                    if (!WeatherSettings.isCelsius()) {
                        defValue = 1;
                    }
                } catch (Exception e) {
                    Logger2.error("HwAlertDialogFragment", "an exception occurs: Exception");
                }

                // Items pass through buildSpannedItems, so an empty string in the array would
                // shift the indices that defValue and the listener use.
                CharSequence[] spannedItems = buildSpannedItems(items);
                AlertDialog dialog = new AlertDialog.Builder(actTemp).setTitle(R.string.switch_temperature_unit).setSingleChoiceItems(spannedItems, defValue,
                        new DialogClickListener(actTemp, 4)).setNegativeButton(getResources().getString(
                        android.R.string.cancel), new DismissClickListener(0)).create();
                // 全面屏折叠态和全展开状态 弹窗底板且窗跟手
                if (HwFoldScreenManagerEx.isFoldable() && !PolicyState.getInstance().isHalfFolded() && PolicyState.isFullDisplay()) {
                    applyRoundedBackground(dialog);
                    enableFollowHand(dialog);
                }
                return dialog;
            }
            case 13: {
                Activity context = getActivity();
                // Formatting with Locale.ENGLISH fixes digit formatting; the app name is inserted
                // into the first placeholder of the message.
                String customString = String.format(Locale.ENGLISH,
                        getString(R.string.network_mobile_message_new),
                        getResources().getString(R.string.app_name_a));
                // AlertDialogClickListener gets code 1 for the positive button and 0 for cancel.
                return new AlertDialog.Builder(context).setMessage(customString)
                        .setPositiveButton(
                                getResources().getString(R.string.dismissing),
                                new AlertDialogClickListener(this, 1))
                        .setNegativeButton(
                                getResources().getString(android.R.string.cancel),
                                new AlertDialogClickListener(this, 0)).create();
            }
            case 14: {
                Activity mActivity = getActivity();
                if (mActivity == null) {
                    return null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                LayoutInflater inflater = LayoutInflater.from(mActivity);
                View contentView = inflater.inflate(R.layout.dialog_destination_add_reminder, null,
                        false);
                HwCheckBox remindCheckBox = contentView.findViewById(R.id.checkBox_dialog_remind_again);
                // The checkbox starts checked when "show_des_add_dialog" is false or not stored,
                // since false is the default read here.
                boolean valueNegative = !WeatherSettings.getBooleanFromSharedPrefs(mActivity, "show_des_add_dialog", false);
                remindCheckBox.setChecked(valueNegative);
                remindCheckBox.setOnCheckedChangeListener(new CheckedChangeListener2(mActivity, 1));
                builder.setTitle(R.string.add_city_as_home_city_dialog_title);
                // Both buttons receive the checkbox so each can read its state when clicked; code
                // 0 is add home city and 1 is cancel.
                builder.setPositiveButton(AppUtils.getResString(R.string.add_home_city), new DialogClickHandler(0, mActivity, remindCheckBox));
                builder.setNegativeButton(AppUtils.getResString(R.string.cancel_new), new DialogClickHandler(1, mActivity, remindCheckBox));
                builder.setView(contentView);
                AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                return alertDialog;
            }
            case 15: {
                Context mContext = getActivity();
                //noinspection ConstantConditions
                Preconditions.checkNotNullParameter(mContext, "context");
                // The builder gets a resolved dialog theme, and the view below is inflated with
                // the builder's context so that theme applies to it.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity(),
                        AboutDialogFactory.resolveDialogStyle(AboutDialogFactory.getDialogTheme(mContext), mContext));
                View mView = View.inflate(builder2.getContext(), R.layout.dialog_agreement, null);
                TextView mTextView = mView.findViewById(R.id.dialog_msg_detail);
                // The view found under dialog_msg_detail is cast to HwTextView, so the
                // dialog_agreement layout must declare that widget type there or the cast throws.
                HwTextView mHwTextView = (HwTextView) mTextView;
                if (mHwTextView != null) {
                    mHwTextView.setText(CoroutineContextUtils.buildPolicyServiceText(builder2.getContext()));
                }
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                builder2.setTitle(mContext.getString(R.string.warm_reminder_title)).setView(mView);
                Preconditions.checkNotNullExpressionValue(builder2, "setView(...)");
                // ActionDialogListener codes 7, 8 and 9 identify full service, basic service and
                // cancel; the dialog cannot be closed by an outside touch.
                AlertDialog mDialog = builder2.setPositiveButton(mContext.getString(R.string.use_the_full_service_text),
                        new ActionDialogListener(this, 7))
                        .setNegativeButton(mContext.getString(R.string.use_the_basic_service_text),
                                new ActionDialogListener(this, 8))
                        .setNeutralButton(mContext.getString(R.string.cancel),
                                new ActionDialogListener(this, 9)).create();
                mDialog.setCanceledOnTouchOutside(false);
                return mDialog;
            }
            case 16: {
                Context context2 = getActivity();
                //noinspection ConstantConditions
                Preconditions.checkNotNullParameter(context2, "context");
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(),
                        AboutDialogFactory.resolveDialogStyle(AboutDialogFactory.getDialogTheme(context2), context2));
                View view2 = View.inflate(builder1.getContext(), R.layout.dialog_basic_mode, null);
                TextView msgContent = view2.findViewById(R.id.dialog_msg_detail);
                HwTextView msgContentHW = (HwTextView) msgContent;
                if (msgContentHW != null) {
                    msgContentHW.setText(context2.getString(R.string.dialog_change_basic_mode));
                }
                builder1.setView(view2);
                Preconditions.checkNotNullExpressionValue(builder1, "setView(...)");
                // Here the positive button is cancel with code 0 and the negative button switches
                // to basic mode with code 1.
                AlertDialog dialog2 = builder1.setPositiveButton(R.string.cancel,
                        new ActionDialogListener(this, 0))
                        .setNegativeButton(R.string.dialog_change_basic_mode_btn,
                                new ActionDialogListener(this, 1)).create();
                dialog2.setCanceledOnTouchOutside(false);
                return dialog2;
            }
            case 17: {
                // The same agreement dialog as id 19, but with action codes 10 and 11 instead of 5
                // and 6.
                AlertDialog dialog3 = AboutDialogFactory.createAgreementDialog(getActivity()).setPositiveButton(R.string.weather_policy_agree,
                        new ActionDialogListener(this, 10))
                        .setNegativeButton(R.string.cancel,
                                new ActionDialogListener(this, 11)).create();
                dialog3.setCanceledOnTouchOutside(false);
                return dialog3;
            }
            case 18: {
                Context context3 = getActivity();
                //noinspection ConstantConditions
                Preconditions.checkNotNullParameter(context3, "context");
                AlertDialog.Builder builder3 = new AlertDialog.Builder(getActivity(),
                        AboutDialogFactory.resolveDialogStyle(AboutDialogFactory.getDialogTheme(context3), context3));
                View view3 = View.inflate(builder3.getContext(), R.layout.dialog_agreement, null);
                TextView msgContent3 = view3.findViewById(R.id.dialog_msg_detail);
                HwTextView msgContentHW3 = (HwTextView) msgContent3;
                if (msgContentHW3 != null) {
                    Resources resources = context3.getResources();
                    // The guide text is taken from resources; it becomes a SpannableString so the
                    // link movement method set below can act on any spans in it.
                    String content = resources != null ? resources.getString(R.string.weather_guide_full_service_content): null;
                    msgContentHW3.setText(new SpannableString(content));
                }

                msgContent3.setMovementMethod(LinkMovementMethod.getInstance());
                builder3.setTitle(context3.getString(R.string.weather_guide_full_service_title)).setView(view3);
                Preconditions.checkNotNullExpressionValue(builder3, "setView(...)");
                // Codes 3 and 4 identify start and cancel for this guide dialog.
                AlertDialog dialog4 = builder3.setPositiveButton(context3.getString(R.string.network_disable_hint_butten_start),
                        new ActionDialogListener(this, 3))
                        .setNegativeButton(context3.getString(R.string.cancel),
                                new ActionDialogListener(this, 4)).create();
                dialog4.setCanceledOnTouchOutside(false);
                return dialog4;
            }
            case 19: {
                AlertDialog dialog5 = AboutDialogFactory.createAgreementDialog(getActivity()).setPositiveButton(R.string.weather_policy_agree,
                        new ActionDialogListener(this, 5))
                        .setNegativeButton(R.string.cancel,
                                new ActionDialogListener(this, 6)).create();
                dialog5.setCanceledOnTouchOutside(false);
                return dialog5;
            }
            case 20: {
                Activity stopServiceContext = getActivity();
                //noinspection ConstantConditions
                Preconditions.checkNotNullParameter(stopServiceContext, "context");
                // When the issue country group id equals "DR3", the default AlertDialog theme is
                // used; otherwise the resolved dialog theme is applied, as in cases 26 and 27.
                AlertDialog.Builder builder3 = TextUtils.equals("DR3", Preconditions.getIssueCountryGroupId())
                        ? new AlertDialog.Builder(stopServiceContext)
                        : new AlertDialog.Builder(stopServiceContext,
                        AboutDialogFactory.resolveDialogStyle(AboutDialogFactory.getDialogTheme(stopServiceContext), stopServiceContext));
                View stopServiceView = View.inflate(builder3.getContext(), R.layout.dialog_agreement, null);
                HwTextView msgContentStopService = stopServiceView.findViewById(R.id.dialog_msg_detail);
                if (msgContentStopService != null) {
                    Resources resources = stopServiceContext.getResources();
                    String content = resources != null ? resources.getString(R.string.stop_service_content) : null;
                    msgContentStopService.setText(new SpannableString(content));
                }
                msgContentStopService.setMovementMethod(LinkMovementMethod.getInstance());
                builder3.setTitle(stopServiceContext.getString(R.string.title_note)).setView(stopServiceView);
                Preconditions.checkNotNullExpressionValue(builder3, "setView(...)");
                // The stop-service action is the negative button, handled by DialogClickHandler
                // with code 2 and this fragment; cancel is the positive button with
                // ActionDialogListener code 2.
                AlertDialog stopServiceDialog = builder3.setNegativeButton(stopServiceContext.getString(R.string.user_policy_stop_service),
                        new DialogClickHandler(2, this, stopServiceContext)).setPositiveButton(stopServiceContext.getString(R.string.cancel),
                        new ActionDialogListener(this, 2)).create();
                stopServiceDialog.setCanceledOnTouchOutside(false);
                return stopServiceDialog;
            }
            case 21: {
                Activity triggerActivity = getActivity();
                // Both values come from the arguments; triggerCard must be present, because the
                // log line below calls its getters before any null check.
                String category =  getArguments().getString("category");
                TriggerCard triggerCard =  getArguments().getParcelable("trigger_card");
                Logger2.info("HwAlertDialogFragment", "createTriggerCardDialog title: "+
                          triggerCard.getTitle()+", content = "+ triggerCard.getContent()+
                          ", buttonText = "+ triggerCard.getConfirmButtonText());
                DialogClickListener confirmButtonListener = new DialogClickListener(triggerActivity, 5);
                DialogClickListener cancelButtonListener = new DialogClickListener(triggerActivity, 6);
                //noinspection ConstantConditions
                Preconditions.checkNotNullParameter(triggerActivity, "context");
                //noinspection ConstantConditions
                Preconditions.checkNotNullParameter(category, "category");
                AlertDialog.Builder triggerCardBuilder = new AlertDialog.Builder(triggerActivity,
                        AboutDialogFactory.resolveDialogStyle(AboutDialogFactory.getDialogTheme(triggerActivity), triggerActivity));
                View triggerCardView = View.inflate(triggerCardBuilder.getContext(), R.layout.dialog_trigger_card, null);
                AspectRatioCardView hostCardView = triggerCardView.findViewById(R.id.host_cardview);
                // Fixes the preview card at a width-to-height ratio of 1.99.
                hostCardView.setAspectRatio(1.99F);

                com.hihonor.uikit.phone.hwtextview.widget.HwTextView tv_add_card_content = triggerCardView.findViewById(R.id.tv_add_card_content);
                tv_add_card_content.setText(triggerCard.getContent());


                ViewStub viewStub = null;
                // The category picks at most one preview stub; an unknown category leaves viewStub
                // null, so the card shows text and no widget preview.
                if (TextUtils.equals(category, "tomorrowWeather")) {
                    viewStub = triggerCardView.findViewById(R.id.widget_card_tomorrow);
                }

                if (TextUtils.equals(category, "destinationWeather")) {
                    viewStub = triggerCardView.findViewById(R.id.widget_card_Destination);
                }

                if (TextUtils.equals(category, "shortTermRainAndSnow")) {
                    viewStub = triggerCardView.findViewById(R.id.widget_card_radar);
                }
                // The inflated preview is made visible and disabled so it only shows the widget
                // and does not react as an active control inside the dialog.
                if (viewStub != null) {
                    View inflateView = viewStub.inflate();
                    inflateView.setVisibility(View.VISIBLE);
                    inflateView.setEnabled(false);
                }
                // The confirm label comes from the trigger card, while cancel uses the app string;
                // listener codes 5 and 6 tell the two apart.
                triggerCardBuilder.setTitle(triggerCard.getTitle())
                        .setView(triggerCardView)
                        .setPositiveButton(triggerCard.getConfirmButtonText(), confirmButtonListener)
                        .setNegativeButton(triggerActivity.getString(R.string.cancel), cancelButtonListener);
                Preconditions.checkNotNullExpressionValue(triggerCardBuilder, "setNegativeButton(...)");

                AlertDialog triggerCardDialog = triggerCardBuilder.create();
                triggerCardDialog.setCanceledOnTouchOutside(false);
                return triggerCardDialog;
            }
            case 25: {
                // This dialog stays cancelable; the confirm label is upper-cased with
                // Locale.ENGLISH so the result does not depend on the device locale, and codes 3
                // and 2 go to confirm and cancel.
                AlertDialog dialog6 = new AlertDialog.Builder(getActivity()).setTitle (R.string.title_note)
                        .setMessage(R.string.note_msg).setCancelable(true)
                        .setPositiveButton(getString(R.string.confirm).toUpperCase(Locale.ENGLISH),new AlertDialogClickListener(this, 3))
                        .setNegativeButton(getString(R.string.cancel), new AlertDialogClickListener(this, 2)).create();
                return dialog6;
            }
            case 23:
                // A non-empty "tabTag" builds the about dialog; otherwise there is no break and
                // control continues into case 24, so the grant-notice dialog is shown instead.
                if (getArguments() != null) {
                    String tabType = getArguments().getString("tabTag");
                    if (!TextUtils.isEmpty(tabType)){
                        AlertDialog.Builder factory = AboutDialogFactory.createAboutDialog(getActivity(), tabType,
                                new DismissClickListener(2));
                        AlertDialog dialog7 = factory.create();
                        dialog7.setCanceledOnTouchOutside(false);
                        return dialog7;
                    } else {
                        Logger2.error("HwAlertDialogFragment", "createSecondaryAboutDialog tabType is null");
                    }
                }
                // 未创建时继续创建授权提示弹框
            case 24: {
                // Stays null and is returned as null when there is no activity or the layout fails
                // to inflate.
                AlertDialog dialogPrivacyGrantNotice = null;
                Activity privacyActivityGrantNotice = getActivity();
                Logger2.info("DialogHelper", "createGrantNoticeDialog");

                if (privacyActivityGrantNotice != null) {
                    View dialogView = AppUtils.inflateWithMagicTheme(R.layout.dialog_grant_notice, privacyActivityGrantNotice);
                    if (dialogView == null) {
                        Logger2.error("DialogHelper", "Failed to inflate dialog_grant_notice layout");
                    } else {
                        dialogPrivacyGrantNotice = new AlertDialog.Builder(privacyActivityGrantNotice).setView(dialogView)
                                .setTitle(R.string.title_grant_notice_dialog)
                                .setPositiveButton(R.string.setting_location_permission,
                                        new DialogClickListener(privacyActivityGrantNotice, 2))
                                .setNegativeButton(R.string.cancel,
                                        new DialogClickListener(privacyActivityGrantNotice, 3))
                                .create();
                        // requireNonNull throws if the created dialog has no window, before the
                        // animation style is applied.
                        Window dialogPrivacyGrantNoticeWindow = dialogPrivacyGrantNotice.getWindow();
                        Objects.requireNonNull(dialogPrivacyGrantNoticeWindow);
                        // DialogNoAnimation is applied to the window so this dialog uses that
                        // style's window animations.
                        dialogPrivacyGrantNoticeWindow.setWindowAnimations(R.style.DialogNoAnimation);
                    }
                } else {
                    Logger2.warn("DialogHelper", "Activity is null, cannot create GrantNoticeDialog");
                }
                return dialogPrivacyGrantNotice;
            }
            case 26:
                if (getArguments() != null) {
                    // An empty or missing "signAgrList" skips this block and, without a break,
                    // continues into case 27, which reads the same list again and then falls back
                    // to the base dialog.
                    ArrayList<WeatherAmsSignLocalInfo> amsSignAgrList = getArguments().getParcelableArrayList("signAgrList");
                    // "from" defaults to the empty string and is passed only to the acknowledge
                    // button listener further down.
                    String tabType = getArguments().getString("from", "");
                    if (amsSignAgrList != null && !amsSignAgrList.isEmpty()){
                        Activity dialogContext = getActivity();
                        // mapLocalInfo is any entry that passes WeatherItemPredicate(1); whether
                        // it is null decides both the analytics report and which buttons the
                        // dialog gets.
                        WeatherAmsSignLocalInfo mapLocalInfo = (WeatherAmsSignLocalInfo) amsSignAgrList.stream().filter(new WeatherItemPredicate(1))
                                .findAny().orElse(null);
                        Boolean userAgree = null;
                        Boolean privacyPolicyFroceSignReslut = null;
                        String showDialogVersion = null;
                        String privacyVersion = null;

                        // Type 1654 entries give the privacy flag and version, type 1655 entries
                        // give the user flag and version; with duplicate types the later entry
                        // overwrites the earlier one.
                        for (WeatherAmsSignLocalInfo itemAgrInfo : amsSignAgrList) {
                            if (itemAgrInfo.getAgrType() == 1654) {
                                privacyPolicyFroceSignReslut = itemAgrInfo.isNeedSign();
                                privacyVersion = String.valueOf(itemAgrInfo.getNewestVersion());
                            } else if (itemAgrInfo.getAgrType() == 1655) {
                                userAgree = itemAgrInfo.isNeedSign();
                                showDialogVersion = String.valueOf(itemAgrInfo.getNewestVersion());

                            }
                        }

                        // The exposure event is sent only when mapLocalInfo is found; Boolean
                        // fields that stayed null and empty version strings are left out of the
                        // event.
                        if (mapLocalInfo != null) {
                            int outBusinessDialogId = ExposureManager.ZERO;
                            IndexBeanFactory.getInstance().getClass();
                            AnalyticsEvent analyticsEvent = new AnalyticsEvent("800701010058");
                            analyticsEvent.putBoolean("isForceSign", true);
                            if (userAgree != null) {
                                analyticsEvent.putBoolean("userAgrForceSign", userAgree);
                            }
                            if (privacyPolicyFroceSignReslut != null) {
                                analyticsEvent.putBoolean("privacyStatementForceSign", privacyPolicyFroceSignReslut);
                            }
                            if (!(showDialogVersion == null || showDialogVersion.length() == 0)) {
                                analyticsEvent.putString("userAgrVersion", showDialogVersion);
                            }
                            if (!(privacyVersion == null || privacyVersion.length() == 0)) {
                                analyticsEvent.putString("privacyStatementVersion", privacyVersion);
                            }
                            analyticsEvent.withCommonParams().submitInBackground();
                        }
                        // 处理强制签署AMS上报
                        AmsSignClickListener2 neutraLBtnListener = new AmsSignClickListener2(
                                this,
                                dialogContext,
                                userAgree,
                                privacyPolicyFroceSignReslut,
                                showDialogVersion,
                                privacyVersion
                        );
                        //noinspection ConstantConditions
                        Preconditions.checkNotNullParameter(dialogContext, "context");
                        // AdSlotParams serves as a mutable holder whose value field is shared with
                        // PrivacySignDialogTask, which receives the holders themselves and so
                        // reads the values they hold when it runs.
                        AdSlotParams value01 = new AdSlotParams();
                        Iterator itr =  amsSignAgrList.iterator();
                        Preconditions.checkNotNullExpressionValue(itr, "iterator(...)");
                        boolean isContainUserAgr = false;
                        boolean hasUserAgrType = false;
                        boolean isNewestPrivacyPolicy = false;
                        String noticeTips = null;
                        String userAgrNoticeTips = null;
                        String targetVersion02 = null;
                        // Second pass over the list: a 1654 entry sets userAgrNoticeTips,
                        // isNewestPrivacyPolicy, isContainUserAgr and the privacy policy URL in
                        // value01; a 1655 entry sets noticeTips, hasUserAgrType and the user
                        // agreement URL in targetVersion02.
                        while (itr.hasNext()) {
                            Object t = itr.next();
                            Preconditions.checkNotNullExpressionValue(t, "next(...)");
                            WeatherAmsSignLocalInfo dto = (WeatherAmsSignLocalInfo)t;
                            if (dto.getAgrType() == 1654) {
                                userAgrNoticeTips = dto.getNoticeTips();
                                isNewestPrivacyPolicy = dto.isNeedSign();
                                String userAgrVersion = LocaleUtils.getPrivacyPolicyUrl(dialogContext, dto.getVersion());
                                value01.value = userAgrVersion;
                                isContainUserAgr = true;
                            } else if (dto.getAgrType() == 1655) {
                                noticeTips = dto.getNoticeTips();
                                targetVersion02 = LocaleUtils.getUserAgreementUrl(dialogContext, dto.getVersion());
                                hasUserAgrType = true;
                            }
                        }
                        AdSlotParams strRef01 = new AdSlotParams();
                        AdSlotParams value05 = new AdSlotParams();

                        AlertDialog dialogui;
                        // The builder is also kept in a holder, so PrivacySignDialogTask gets the
                        // same builder this dialog is built from.
                        if(TextUtils.equals("DR3", Preconditions.getIssueCountryGroupId())){
                            value05.value = new AlertDialog.Builder(dialogContext);
                        } else {
                            value05.value = new AlertDialog.Builder(dialogContext, AboutDialogFactory.resolveDialogStyle(AboutDialogFactory.getDialogTheme(dialogContext), dialogContext));
                        }
                        // Inflated with the builder's context so the chosen theme applies;
                        // dialogContentView may be null and is checked before each use.
                        View dialogView = View.inflate(((AlertDialog.Builder) value05.value).getContext(), R.layout.dialog_agreement, null);
                        HwTextView dialogContentView = dialogView.findViewById(R.id.dialog_msg_detail);

                        String userAgr = dialogContext.getString(R.string.weather_user_agreement_title);
                        Preconditions.checkNotNullExpressionValue(userAgr, "getString(...)");
                        String privacyPolicy = dialogContext.getString(R.string.user_agreement_use_sentences);
                        Preconditions.checkNotNullExpressionValue(privacyPolicy, "getString(...)");
                        String btnText2 = dialogContext.getString(R.string.weather_policy_agree);
                        Preconditions.checkNotNullExpressionValue(btnText2, "getString(...)");
                        String btnText3 = dialogContext.getString(R.string.ams_change_detail);
                        Preconditions.checkNotNullExpressionValue(btnText3, "getString(...)");

                        StringBuilder builder01 = new StringBuilder();
                        String changeDetailDialog = "";
                        String showDialogContent = "";

                        // Builds the change-detail block: with both tips it is a newline, the user
                        // agreement line, a newline, the privacy line and a final newline; with
                        // one tip it is that one line between newlines; with none it stays empty.
                        if (!TextUtils.isEmpty(noticeTips) && !TextUtils.isEmpty(userAgrNoticeTips)) {
                            builder01.append("\n").append(dialogContext.getString(R.string.ams_user_agr_change_detail, noticeTips))
                                    .append("\n").append(dialogContext.getString(R.string.ams_privacy_policy_change_detail, userAgrNoticeTips))
                                    .append("\n");
                            changeDetailDialog = builder01.toString();
                            Preconditions.checkNotNullExpressionValue(changeDetailDialog, "toString(...)");
                        } else if (!TextUtils.isEmpty(noticeTips)) {
                            builder01.append("\n").append(dialogContext.getString(R.string.ams_user_agr_change_detail, noticeTips))
                                    .append("\n");
                            changeDetailDialog = builder01.toString();
                            Preconditions.checkNotNullExpressionValue(changeDetailDialog, "toString(...)");
                        } else if (!TextUtils.isEmpty(userAgrNoticeTips)) {
                            builder01.append("\n").append(dialogContext.getString(R.string.ams_privacy_policy_change_detail, userAgrNoticeTips))
                                    .append("\n");
                            changeDetailDialog = builder01.toString();
                            Preconditions.checkNotNullExpressionValue(changeDetailDialog, "toString(...)");
                        }



                        // Branches on which types were found: both give links for both documents,
                        // only 1655 gives the user agreement link, and only 1654 depends on the
                        // need-sign flag; if neither type was found no message text is set and the
                        // title stays empty.
                        if (isContainUserAgr && hasUserAgrType) {
                            showDialogContent = dialogContext.getString(R.string.ams_change_notification_title);
                            strRef01.value = dialogContext.getString(R.string.ams_change_notification_content, changeDetailDialog, userAgr, privacyPolicy, btnText2);
                            String content = (String)strRef01.value;
                            SpannableString spanBuilder = new SpannableString(content);
                            LocaleUtils.setLinkSpan(dialogContext, spanBuilder, userAgr, 1, targetVersion02);
                            LocaleUtils.setLinkSpan(dialogContext, spanBuilder, privacyPolicy, 2, (String) value01.value);
                            if (dialogContentView != null) {
                                dialogContentView.setText(spanBuilder);
                            }
                        } else if (hasUserAgrType) {
                            showDialogContent = dialogContext.getString(R.string.ams_change_notification_title);
                            strRef01.value = dialogContext.getString(R.string.ams_user_agr_change_content, changeDetailDialog, userAgr, btnText2);
                            String content = (String)strRef01.value;
                            SpannableString spanBuilder = new SpannableString(content);
                            LocaleUtils.setLinkSpan(dialogContext, spanBuilder, userAgr, 1, targetVersion02);
                            if (dialogContentView != null) {
                                dialogContentView.setText(spanBuilder);
                            }
                        } else if (isContainUserAgr) {
                            // When the 1654 entry needs signing, the short content is used and the
                            // change-detail text becomes a clickable span that runs
                            // PrivacySignDialogTask with the holders, view and sign listener.
                            if (isNewestPrivacyPolicy) {
                                showDialogContent = dialogContext.getString(R.string.ams_change_notification_title);
                                strRef01.value = dialogContext.getString(R.string.ams_privacy_change_content_simple, btnText3, btnText2, privacyPolicy);
                                String content = (String)strRef01.value;
                                SpannableString spanBuilder = new SpannableString(content);
                                LocaleUtils.setLinkSpan(dialogContext, spanBuilder, privacyPolicy, 2, (String) value01.value);
                                LocaleUtils.setClickSpan(dialogContext, spanBuilder, btnText3, new PrivacySignDialogTask(strRef01, dialogContext, changeDetailDialog, privacyPolicy, btnText2, value01, dialogContentView, value05, dialogView, neutraLBtnListener));
                                if (dialogContentView != null) {
                                    dialogContentView.setText(spanBuilder);
                                }
                            } else {
                                // When it does not need signing, the title is the change-detail
                                // string and the full change detail goes into the content with
                                // only the privacy link.
                                showDialogContent = dialogContext.getString(R.string.ams_change_detail);
                                strRef01.value = dialogContext.getString(R.string.ams_privacy_change_not_force_sign_content, changeDetailDialog, privacyPolicy);
                                String content = (String)strRef01.value;
                                SpannableString spanBuilder = new SpannableString(content);
                                LocaleUtils.setLinkSpan(dialogContext, spanBuilder, privacyPolicy, 2, (String) value01.value);
                                if (dialogContentView != null) {
                                    dialogContentView.setText(spanBuilder);
                                }
                            }
                        }

                        if (dialogContentView != null) {
                            dialogContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        }

                        AlertDialog.Builder value09 = ((AlertDialog.Builder)value05.value).setTitle(showDialogContent).setView(dialogView);
                        Preconditions.checkNotNullExpressionValue(value09, "setView(...)");
                        // With mapLocalInfo found, the dialog offers cancel and agree and cannot
                        // be cancelled with back; otherwise it has a single acknowledge button,
                        // handled by DialogClickListener6 with the list, code 0, the "from" value
                        // and the privacy version.
                        if (mapLocalInfo != null) {
                            dialogui = value09.setNegativeButton(dialogContext.getString(R.string.cancel_new),
                                    new DialogClickListener4(this, userAgree, privacyPolicyFroceSignReslut, showDialogVersion,
                                    privacyVersion, dialogContext, amsSignAgrList)).setPositiveButton(dialogContext.getString(R.string.weather_policy_agree),
                                    new AmsSignClickListener(amsSignAgrList, userAgree, privacyPolicyFroceSignReslut, showDialogVersion,
                                    privacyVersion, 1)).setCancelable(false).create();
                        } else {
                            dialogui = value09.setPositiveButton(dialogContext.getString(R.string.have_know),
                                    new DialogClickListener6(amsSignAgrList, 0,
                                            tabType, privacyVersion)).create();
                        }

                        // Kept in the field so showChangeDetail can retitle this dialog later.
                        agreementDialog = dialogui;
                        agreementDialog.setCanceledOnTouchOutside(false);
                        return agreementDialog;
                    }

                }else {
                    // Logged only when the arguments bundle itself is null; control still
                    // continues into case 27.
                    Logger2.error("HwAlertDialogFragment", "createAmsSignDialog tabType is null");
                }
                // 未创建时继续按二次确认弹框处理
            case 27:
                if (getArguments() != null) {
                    ArrayList<WeatherAmsSignLocalInfo> amsSignAgrList = getArguments().getParcelableArrayList("signAgrList");
                    if (amsSignAgrList != null && !amsSignAgrList.isEmpty()){
                        Activity context1 = getActivity();
                        // Unlike case 26, the entry is chosen with WeatherItemPredicate(0) and the
                        // exposure event is sent whether or not one is found.
                        WeatherAmsSignLocalInfo mapLocalInfo = (WeatherAmsSignLocalInfo) amsSignAgrList.stream().filter(new WeatherItemPredicate(0))
                                .findAny().orElse(null);
                        Boolean userAgree = null;
                        Boolean privacyPolicyFroceSignReslut = null;
                        String showDialogVersion = null;
                        String privacyVersion = null;

                        for (WeatherAmsSignLocalInfo itemAgrInfo : amsSignAgrList) {
                            if (itemAgrInfo.getAgrType() == 1654) {
                                privacyPolicyFroceSignReslut = itemAgrInfo.isNeedSign();
                                privacyVersion = String.valueOf(itemAgrInfo.getNewestVersion());
                            } else if (itemAgrInfo.getAgrType() == 1655) {
                                userAgree = itemAgrInfo.isNeedSign();
                                showDialogVersion = String.valueOf(itemAgrInfo.getNewestVersion());
                            }
                        }

                        int outBusinessDialogId = ExposureManager.ZERO;
                        IndexBeanFactory.getInstance().getClass();
                        // Same flags and versions as the case 26 event, under a different event
                        // id.
                        AnalyticsEvent analyticsEvent = new AnalyticsEvent("88133001001101");
                        analyticsEvent.putBoolean("isForceSign", true);
                        if (userAgree != null) {
                            analyticsEvent.putBoolean("userAgrForceSign", userAgree);
                        }
                        if (privacyPolicyFroceSignReslut != null) {
                            analyticsEvent.putBoolean("privacyStatementForceSign", privacyPolicyFroceSignReslut);
                        }
                        if (!(showDialogVersion == null || showDialogVersion.length() == 0)) {
                            analyticsEvent.putString("userAgrVersion", showDialogVersion);
                        }
                        if (!(privacyVersion == null || privacyVersion.length() == 0)) {
                            analyticsEvent.putString("privacyStatementVersion", privacyVersion);
                        }
                        analyticsEvent.withCommonParams().submitInBackground();

                        //noinspection ConstantConditions
                        Preconditions.checkNotNullParameter(context1, "context");
                        Iterator itr01 = amsSignAgrList.iterator();
                        Preconditions.checkNotNullExpressionValue(itr01, "iterator(...)");
                        String targetString01 = null;
                        String targetString02 = null;
                        boolean isContainUserAgr01 = false;
                        boolean isContainPrivacyPolicy01 = false;

                        // Type 1654 sets isContainUserAgr01 and the privacy policy URL in
                        // targetString01; type 1655 sets isContainPrivacyPolicy01 and the user
                        // agreement URL in targetString02.
                        while (itr01.hasNext()) {
                            Object t = itr01.next();
                            Preconditions.checkNotNullExpressionValue(t, "next(...)");
                            WeatherAmsSignLocalInfo dto = (WeatherAmsSignLocalInfo)t;
                            if (dto.getAgrType() == 1654) {
                                targetString01 = LocaleUtils.getPrivacyPolicyUrl(context1, dto.getVersion());
                                isContainUserAgr01 = true;
                            } else if (dto.getAgrType() == 1655) {
                                targetString02 = LocaleUtils.getUserAgreementUrl(context1, dto.getVersion());
                                isContainPrivacyPolicy01 = true;
                            }
                        }

                        AlertDialog.Builder dialogBuilder =
                                TextUtils.equals("DR3", Preconditions.getIssueCountryGroupId()) ? new AlertDialog.Builder(context1)
                                        : new AlertDialog.Builder(context1,
                                        AboutDialogFactory.resolveDialogStyle(AboutDialogFactory.getDialogTheme(context1), context1));
                        View dialogView = View.inflate(dialogBuilder.getContext(), R.layout.dialog_agreement, null);
                        HwTextView dialogContentView = dialogView.findViewById(R.id.dialog_msg_detail);
                        String twiceTitle = context1.getString(R.string.ams_twice_confirm_title);
                        Preconditions.checkNotNullExpressionValue(twiceTitle, "getString(...)");
                        String userAgr = context1.getString(R.string.weather_user_agreement_title);
                        Preconditions.checkNotNullExpressionValue(userAgr, "getString(...)");
                        String privacyPolicy = context1.getString(R.string.user_agreement_use_sentences);
                        Preconditions.checkNotNullExpressionValue(privacyPolicy, "getString(...)");
                        String btnConfirm = context1.getString(R.string.weather_policy_agree);
                        Preconditions.checkNotNullExpressionValue(btnConfirm, "getString(...)");





                        // Both types give the two-link content; only one type gives the one-link
                        // content with the matching document name and URL; with neither, no
                        // message text is set.
                        if (isContainUserAgr01 && isContainPrivacyPolicy01) {
                            String showBothAgrDialogContent = context1.getString(R.string.ams_twice_confirm_content_2,
                                    btnConfirm, userAgr, privacyPolicy);
                            SpannableString spanStr = new SpannableString(showBothAgrDialogContent);
                            LocaleUtils.setLinkSpan(context1, spanStr, userAgr, 1, targetString02);
                            LocaleUtils.setLinkSpan(context1, spanStr, privacyPolicy, 2, targetString01);
                            if (dialogContentView != null) {
                                dialogContentView.setText(spanStr);
                            }
                        } else if (isContainPrivacyPolicy01) {
                            String showPrivacyDialogContent = context1.getString(R.string.ams_twice_confirm_content_1,
                                    btnConfirm, userAgr);
                            SpannableString spanStr = new SpannableString(showPrivacyDialogContent);
                            LocaleUtils.setLinkSpan(context1, spanStr, userAgr, 1, targetString02);
                            if (dialogContentView != null) {
                                dialogContentView.setText(spanStr);
                            }
                        } else if (isContainUserAgr01) {
                            // Same template as the branch above, but filled with the privacy
                            // policy name and linked to targetString01.
                            String showUserAgrDialog = context1.getString(R.string.ams_twice_confirm_content_1,
                                    btnConfirm, privacyPolicy);
                            SpannableString spanStr = new SpannableString(showUserAgrDialog);
                            LocaleUtils.setLinkSpan(context1, spanStr, privacyPolicy, 2, targetString01);
                            if (dialogContentView != null) {
                                dialogContentView.setText(spanStr);
                            }
                        }

                        if (dialogContentView != null) {
                            dialogContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        }

                        AlertDialog.Builder value04 = dialogBuilder.setTitle(twiceTitle).setView(dialogView);
                        Preconditions.checkNotNullExpressionValue(value04, "setView(...)");
                        // Agree goes to AmsSignClickListener with final argument 0, where case 26
                        // passes 1; refuse goes to the DialogClickListener4 form that takes
                        // mapLocalInfo, and the dialog cannot be cancelled with back.
                        AlertDialog twiceConfirmDialog = value04.setPositiveButton(context1.getString(R.string.weather_policy_agree),
                                new AmsSignClickListener(amsSignAgrList, userAgree, privacyPolicyFroceSignReslut, showDialogVersion,
                                        privacyVersion, 0)).setNegativeButton(context1.getString(R.string.weather_service_discription_refuse),
                                new DialogClickListener4(this, mapLocalInfo, userAgree, privacyPolicyFroceSignReslut,
                                        showDialogVersion, privacyVersion, context1)).setCancelable(false).create();
                        twiceConfirmDialog.setCanceledOnTouchOutside(false);
                        return twiceConfirmDialog;
                    } else {
                        // An empty or missing list gives the base class dialog.
                        return super.onCreateDialog(savedInstanceState);
                    }
                } else {
                    Logger2.error("HwAlertDialogFragment", "createAmsSignDialog tabType is null");
                }
                // Reached when the arguments bundle is null, after the error above is logged.
                return super.onCreateDialog(savedInstanceState);
            // Ids without a case, such as 0, 1, 5, 7, 9, 10, 22 or anything above 27, get the base
            // class dialog.
            default:
                break;
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger2.info("HwAlertDialogFragment", "dialogFragment: dismiss tag = " + getTag());
        // Removes the registration made in onCreateDialog under the same tag, so DialogRegistry no
        // longer counts this dialog as showing.
        DialogRegistry.getInstance().unregister(getTag());
    }

    public final void setDismissListener(RefreshController dismissListener) {
        // A listener set after a release has already happened is kept until the next
        // releaseDismissListener call, since release clears the field only when it runs.
        this.dismissListener = dismissListener;
    }

}
