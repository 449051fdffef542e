/*
 * Shows an add-card dialog at most once per 24 hours, using a resource fetched from a content
 * provider, and reports what the user does with it. queryBusinessData stores the provider's raw
 * JSON in resourceJsonData. showCardIfNeeded parses that JSON into resourceJson and clears the raw
 * string. It then builds a TriggerCard from the dialogInfo list, shows an AlertDialogFragment
 * tagged dialog21 and records the show time. The show and click hooks each send a feedback event
 * through ConfigOptions and make an analytics report, both built from resourceJson. Until
 * showCardIfNeeded has parsed data, those events carry no content. When showCardIfNeeded shows
 * nothing, it finishes the activity.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.entity.TriggerCard;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import kotlin.Lazy;

public final class CardTriggerController {
    /**
     * Created once, on first access, under the synchronized lazy mode; the provider passed in
     * supplies the value.
     */
    private static final Lazy instanceHolder;

    /**
     * Raw provider JSON, set by queryBusinessData. showCardIfNeeded clears it on every path, and
     * clearResourceJsonData also clears it, so each fetched resource is consumed by one call.
     */
    private String resourceJsonData;

    /**
     * Parsed resource read by the dialog, category, scene and feedback helpers. It stays null
     * until showCardIfNeeded parses successfully and is set to null again when parsing fails.
     */
    private JSONObject resourceJson;

    /**
     * Null when ConfigOptions setup threw. canTriggerFeedback then returns false, and
     * sendFeedbackEvent reaches its send only inside a try block that logs any exception.
     */
    private ConfigOptions suggestion;

    static {
        instanceHolder = LazyKt.lazy(LazyMode.SYNCHRONIZED, new InstanceProvider(9));
    }

    /**
     * Any exception from getting the context or ConfigOptions is logged instead of thrown, so
     * construction does not fail for that reason.
     */
    private CardTriggerController() {
        try {
            Context app = AppContextHolder.getContext();
            suggestion = ConfigOptions.getInstance(app);
        } catch (Exception exception) {
            suggestion = null;
            LogUtils.logError("suggestion init exception = ", exception.getMessage(), "CardTriggerController");
        }
    }

    /**
     * create.
     *
     * @return instance
     */
    public static CardTriggerController create() {
        // Returns a new instance on each call, separate from the lazily held one; data fetched
        // into one instance is not seen by another.
        return new CardTriggerController();
    }

    /**
     * getInstanceHolder.
     *
     * @return instanceHolder
     */
    public static final Lazy getInstanceHolder() {
        return instanceHolder;
    }

    /**
     * getResourceJsonData.
     *
     * @param cardTriggerController CardTriggerController
     * @return resourceJsonData
     */
    public static final String getResourceJsonData(CardTriggerController cardTriggerController) {
        return cardTriggerController.resourceJsonData;
    }

    /**
     * Maps the category to a channel: tomorrowWeather gives 1, destinationWeather 2,
     * shortTermRainAndSnow 3, and anything else 0. It then reports the channel with the given type
     * and the scene id. For example, a destinationWeather card whose confirm button is clicked
     * reports channel 2 with type 2.
     */
    private void reportCardEvent(int type) {
        String category = getCategory();
        int channelId = 0;
        if (TextUtils.equals(category, "tomorrowWeather")) {
            channelId = 1;
        } else if (TextUtils.equals(category, "destinationWeather")) {
            channelId = 2;
        } else if (TextUtils.equals(category, "shortTermRainAndSnow")) {
            channelId = 3;
        }
        String sceneId = "";
        if (resourceJson != null) {
            try {
                // cardInfo holds JSON as a string, and items[0].extras3 holds another JSON string,
                // so each level is parsed separately. A missing key or bad JSON at any level
                // leaves sceneId empty.
                String cardInfoString = resourceJson.getString("cardInfo");
                String itemString = new JSONObject(cardInfoString).getJSONArray("items")
                        .getJSONObject(0).getString("extras3");
                String scene = new JSONObject(itemString).getString("sceneId");
                Preconditions.checkNotNull(scene);
                sceneId = scene;
            } catch (Exception exception) {
                sceneId = "";
            }
        }
        AnalyticsUtils.reportCardDialogAction(channelId, type, sceneId);
    }

    /**
     * A WeatherHome with shared transitions enabled finishes after its transition, so the exit
     * animation runs. In every other case finishAffinity closes this activity and the activities
     * below it in the task that share its affinity.
     */
    private static final void finishActivity(Activity activity) {
        if (activity instanceof WeatherHome && WeatherTransitionManager.getInstance().isSharedTransitionEnabled()) {
            ((WeatherHome) activity).finishAfterTransition();
        } else {
            activity.finishAffinity();
        }
    }

    /**
     * closeActivity.
     *
     * @param cardTriggerController CardTriggerController
     * @param activity activity
     */
    public static final void closeActivity(CardTriggerController cardTriggerController, Activity activity) {
        finishActivity(activity);
    }

    /**
     * Asks the kit provider's queryBusinessData method for the dialog resource key, passed as a
     * one-element list, and reads the result back under the same key. ContentResolver.call blocks
     * until the provider answers. A null or empty bundle returns early and leaves any earlier
     * value in place. Any exception is logged.
     */
    public static final void queryBusinessData(CardTriggerController cardTriggerController) {
        Context context = AppContextHolder.getContext();
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Preconditions.checkNotNullParam(contentResolver, "getContentResolver(...)");
            Uri itsUri = Uri.parse("content://com.hihonor.brain.kitservice.provider.KitProvider");
            Bundle businessBundle = new Bundle();
            ArrayList<String> queryParamList = new ArrayList<>(1);
            queryParamList.add("dialogResource_com.hihonor.android.totemweather");
            businessBundle.putStringArrayList("queryParamList", queryParamList);
            Bundle result = contentResolver.call(itsUri, "queryBusinessData", "scene", businessBundle);
            if (result == null || result.isEmpty()) {
                Logger2.d("CardTriggerController", "queryBusinessData failed, no data");
                return;
            }

            // getBoolean gives false when the key is absent, so a bundle without a result flag
            // counts as not enabled.
            boolean status = result.getBoolean("result");
            if (status) {
                String newResourceJsonData = result.getString("dialogResource_com.hihonor.android.totemweather");
                // A missing key stores null, which the empty check below then logs.
                cardTriggerController.resourceJsonData = newResourceJsonData;
                Logger2.d("CardTriggerController",
                        "queryBusinessData, resource = " + cardTriggerController.resourceJsonData);
                if (TextUtils.isEmpty(cardTriggerController.resourceJsonData)) {
                    Logger2.d("CardTriggerController", "queryBusinessData, no resource");
                }
            } else {
                Logger2.d("CardTriggerController", "business is not enabled, not show card");
            }
        } catch (Exception exception) {
            LogUtils.logError("queryBusinessData occur exception, message =", exception.getMessage(),
                    "CardTriggerController");
        }
    }

    /**
     * Confirm pairs the confirmClick feedback event with analytics type 2.
     */
    public static void onConfirmClick(CardTriggerController cardTriggerController) {
        cardTriggerController.sendFeedbackEvent("confirmClick");
        cardTriggerController.reportCardEvent(2);
    }

    /**
     * Cancel pairs the cancelClick feedback event with analytics type 3.
     */
    public static void onCancelClick(CardTriggerController cardTriggerController) {
        cardTriggerController.sendFeedbackEvent("cancelClick");
        cardTriggerController.reportCardEvent(3);
    }

    /**
     * Showing the dialog pairs the dialogShow feedback event with analytics type 1.
     */
    public static void onDialogShow(CardTriggerController cardTriggerController) {
        cardTriggerController.sendFeedbackEvent("dialogShow");
        cardTriggerController.reportCardEvent(1);
    }

    /**
     * Returns true only when four conditions all hold. isZh and isSimplifiedScript must both be
     * true. The stored privacy status, which reads as 2 when unset, must equal 2. suggestion must
     * exist and report the FEEDBACK_EVENT query as supported.
     */
    public static final boolean canTriggerFeedback(CardTriggerController cardTriggerController) {
        int serviceMode = WeatherSettings.getPrivacyStatusWithDefault(2, AppContextHolder.getContext());
        Logger2.d("CardTriggerController", "triggerPrepare: serviceMode = " + serviceMode);
        if (!BuildersKt.isZh() || !BuildersKt.isSimplifiedScript() || 2 != serviceMode) {
            return false;
        }

        boolean isFeedbackOk = false;
        if (cardTriggerController.suggestion == null) {
            Logger2.d("CardTriggerController", "suggestion is null");
        } else {
            AppMarketDownloader appMarketDownloader = new AppMarketDownloader(1);
            appMarketDownloader.setText("FEEDBACK_EVENT");
            appMarketDownloader.resetPackageName();
            ConfigOptions configOptions = cardTriggerController.suggestion;
            Preconditions.checkNotNull(configOptions);
            isFeedbackOk = configOptions.isSupported(appMarketDownloader);
            if (isFeedbackOk) {
                Logger2.d("CardTriggerController", "feedback event enable");
            } else {
                Logger2.d("CardTriggerController", "not support feedback event");
            }
        }
        return isFeedbackOk;
    }

    /**
     * After this, a later showCardIfNeeded finds no raw data and finishes the activity without
     * showing anything.
     */
    public static final void clearResourceJsonData(CardTriggerController cardTriggerController) {
        cardTriggerController.resourceJsonData = null;
    }

    /**
     * Builds a feedback request with a fixed business id and sub type, stamped with the current
     * time. The request expires 20000 ms, that is 20 seconds, after it is built. The content
     * copies dialogInfo, cardInfo and category from resourceJson and adds the package name, opType
     * and resourceType dialog. JSONObject.get throws when a key is missing; in that case, or when
     * resourceJson is null, the content is null but the request is still sent.
     */
    private final void sendFeedbackEvent(String opType) {
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        feedbackRequest.setBusinessId("1040200069");
        feedbackRequest.setSubType("00");
        feedbackRequest.setCreateTime(System.currentTimeMillis());
        feedbackRequest.setTimestamp(System.currentTimeMillis());
        feedbackRequest.setExpireTime(System.currentTimeMillis() + 20000);
        feedbackRequest.applyDefaults();

        JSONObject contentJSONObject = null;
        if (resourceJson == null) {
            Logger2.e("CardTriggerController", "mResourceJSONObject = null");
        } else {
            try {
                JSONObject content = new JSONObject();
                content.put("packageName", "com.hihonor.android.totemweather");
                content.put("opType", opType);
                content.put("dialogInfo", resourceJson == null ? null : resourceJson.get("dialogInfo"));
                content.put("cardInfo", resourceJson == null ? null : resourceJson.get("cardInfo"));
                content.put("category", resourceJson == null ? null : resourceJson.get("category"));
                content.put("resourceType", "dialog");

                Logger2.d("CardTriggerController", "getContentJSONObject = " + content);
                contentJSONObject = content;
            } catch (Exception exception) {
                Logger2.d("CardTriggerController", "getContentJSONObject = null");
            }
        }
        feedbackRequest.setContent(contentJSONObject);
        try {
            ConfigOptions configOptions = suggestion;
            Preconditions.checkNotNull(configOptions);
            boolean isFeedbackOk = configOptions.getFeedbackClient()
                    .sendFeedback(feedbackRequest, new CloudConfigLoader());
            Logger2.d("CardTriggerController", "isFeedbackOk = " + isFeedbackOk);
        } catch (Exception exception) {
            Logger2.e("CardTriggerController", "handleEvent feedbackEvent exception, " + exception.getMessage());
        }
    }

    /**
     * Returns the category as text through String.valueOf, so a numeric category 5 becomes "5".
     * With no parsed resource, or when the key is missing and get throws, the result is an empty
     * string.
     */
    private final String getCategory() {
        String category = "";
        if (resourceJson == null) {
            return category;
        }

        try {
            category = String.valueOf(resourceJson == null ? null : resourceJson.get("category"));
            Logger2.d("CardTriggerController", "getCategory = " + category);
        } catch (Exception exception) {
            LogUtils.logError("getCategory exception, ", exception.getMessage(), "CardTriggerController");
        }

        return category;
    }

    /**
     * Gson turns the dialogInfo string into a list of TriggerCard, and the first entry is
     * returned. A missing key, bad JSON or an empty list, where get(0) throws
     * IndexOutOfBoundsException, is logged and gives null.
     */
    private final TriggerCard getTriggerCard() {
        TriggerCard triggerCard = null;
        if (resourceJson == null) {
            return null;
        }

        try {
            String mDialogJson = resourceJson == null ? null : resourceJson.getString("dialogInfo");
            Logger2.d("CardTriggerController", "getTriggerCard mDialogJson = " + mDialogJson);
            Gson gson = new Gson();
            Type listType = new TriggerCardListType().getType();
            Preconditions.checkNotNullParam(listType, "getType(...)");
            List<?> triggerCardsList = gson.fromJson(mDialogJson, listType);
            Preconditions.checkNotNullParam(triggerCardsList, "fromJson(...)");
            triggerCard = (TriggerCard) triggerCardsList.get(0);
        } catch (Exception exception) {
            LogUtils.logError("getCardInfo exception, ", exception.getMessage(), "CardTriggerController");
        }

        return triggerCard;
    }

    /**
     * showCardIfNeeded.
     *
     * @param activity activity
     */
    public final void showCardIfNeeded(Activity activity) {
        // Call this after queryBusinessData has filled the raw resource; otherwise the first check
        // finishes the activity.
        Preconditions.checkParameterNotNull(activity, "activity");
        WeatherExecutors.executeCached(new CardTriggerRunnable(this, 0));
        // Skips when there is no raw data or the dialog was shown within the last 86400000 ms,
        // which is 24 hours. For example, a show 10 hours ago gives 36000000, which is not above
        // 86400000, so the card is skipped. A stored time of 0 means the card was never shown, and
        // the difference is then the whole epoch time. Both skip paths drop the raw data.
        if (TextUtils.isEmpty(resourceJsonData) || System.currentTimeMillis()
                - PreferenceStore.getLong(PreferenceStore.INSTANCE, "latest_time_show_dialog", 0L, 4) <= 86400000L) {

            Logger2.d("CardTriggerController", "mResourceJsonData is empty, or show again in 24 hours");
            resourceJsonData = null;
            finishActivity(activity);
            return;
        }

        JSONObject result = null;
        if (TextUtils.isEmpty(resourceJsonData)) {
            Logger2.d("CardTriggerController", "getResourceJSONObject: mResourceJsonData = null");
        } else {
            try {
                result = new JSONObject(resourceJsonData);
            } catch (Exception exception) {
                Logger2.d("CardTriggerController", "getResourceJSONObject: result = null");
            }
        }
        // Each call replaces resourceJson, so a failed parse also discards an earlier resource.
        resourceJson = result;
        resourceJsonData = null;
        if (resourceJson == null || getTriggerCard() == null) {
            Logger2.d("CardTriggerController", "mResourceJSONObject is null or triggerCard is null");
            finishActivity(activity);
            return;
        }

        Logger2.d("CardTriggerController", "showAddCardDialog start");
        FragmentManager fragmentManager = activity.getFragmentManager();
        String category = getCategory();
        TriggerCard triggerCard = getTriggerCard();
        if (fragmentManager != null) {
            // If a dialog with this tag is already attached, no new one is made, but the show time
            // is still recorded and the follow-up task still runs.
            Fragment fragment = fragmentManager.findFragmentByTag("dialog21");
            // Only show the dialog when it is not already attached.
            if ((fragment instanceof DialogFragment ? (DialogFragment) fragment : null) == null) {
                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("dialogId", 21);
                arguments.putString("category", category);
                arguments.putParcelable("trigger_card", triggerCard);
                dialogFragment.setArguments(arguments);
                try {
                    dialogFragment.show(fragmentManager, "dialog21");
                } catch (IllegalStateException | WindowManager.BadTokenException exception) {
                    Logger2.e("HwAlertDialogFragment",
                            "new fragment show IllegalStateException or BadTokenException " + exception.getMessage());
                }
            }
        }
        // This timestamp is what the 24-hour check above reads on the next call.
        PreferenceStore.putLong(PreferenceStore.INSTANCE, "latest_time_show_dialog", System.currentTimeMillis(),
                null, 12);
        WeatherExecutors.executeCached(new DelayedTaskRunner(this, 1));
    }

    /**
     * dismissCard.
     *
     * @param activity activity
     */
    public final void dismissCard(Activity activity) {
        // Submits the mode 0 follow-up task and then closes the activity, whether or not a dialog
        // was shown.
        Preconditions.checkParameterNotNull(activity, "activity");
        WeatherExecutors.executeCached(new DelayedTaskRunner(this, 0));
        finishActivity(activity);
    }
}
