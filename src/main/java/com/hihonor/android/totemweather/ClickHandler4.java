/*
 * Bundles many small callbacks into one class. caseId picks the branch, and target is the object
 * that branch works on. invoke casts target and its argument to the types that branch expects, so
 * a constructor call must pair each id with a matching target. A wrong pairing throws
 * ClassCastException. Action branches do their work and return Unit2.INSTANCE. Cases 3 and the
 * default return a Boolean. Cases 1 and 2 pass on whatever AllergyInfo returns. Ids 4 to 7 turn an
 * ad close or feedback choice, identified by its displayed text, into reports and ad SDK
 * callbacks.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.android.totemweather.city.CityAddActivity;
import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.secondview.SecondCalendarInfo;
import com.hihonor.android.totemweather.secondpage.viewholder.DailyWeatherViewHolder;
import com.hihonor.android.totemweather.view.AdView;
import com.hihonor.android.totemweather.view.ads.AdsSecondFlagCloseView;
import com.hihonor.android.totemweather.view.ads.SecondAdSmallView;
import com.hihonor.android.totemweather.view.ads.common.AdsCommonFlagCloseView;
import com.hihonor.android.totemweather.view.second.CalendarWeatherSecondView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ClickHandler4 implements AdContext {
    /**
     * Selects the branch in invoke. Any value other than 0 to 8 falls to the default branch.
     */
    public final int caseId;
    /**
     * Type depends on caseId, for example SearchCityActivity for 0, Context for 3, WeatherInfo for
     * the default.
     */
    public final Object target;

    public ClickHandler4(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit2 unit = Unit2.INSTANCE;
        int id = this.caseId;
        Object target = this.target;
        switch (id) {
            case 0: {
                Activity activity = (SearchCityActivity) target;
                CityInfo info = (CityInfo) obj;
                String cityLat = info.mCityLat;
                String cityLon = info.mCityLon;
                boolean locationCity = info.isLocationCity();
                // Coordinates are logged in encrypted form only when both latitude and longitude
                // are non-empty. Otherwise the raw values are joined as they are.
                Logger2.info("THC_SearchCityActivity",
                        "selectCityLiveData: isLocation: " + locationCity + ", latLng: "
                        + (!TextUtils.isEmpty(cityLat) && !TextUtils.isEmpty(cityLon)
                        ? LocationUtils.getEncryptedLocation(AppUtils.stringToDouble(cityLat),
                                AppUtils.stringToDouble(cityLon))
                        : cityLat + ", " + cityLon) + ", " + info);
                // The chosen city joins the monitored cities here: the pages that open the search
                // only reload their stored city lists on its result. A located city is the caller's to add
                // (the home's or the city list's onActivityResult); with no caller awaiting the result, the page adds it.
                if (!locationCity) {
                    // The third argument comes from CityAddActivity.isHomeCityPick for this
                    // activity.
                    new AddCityTask(activity, info, CityAddActivity.isHomeCityPick(activity)).run();
                } else if (activity.getCallingActivity() == null) {
                    ((SearchCityActivity) activity).checkPermissionAndRequestLocationWeather("searchCity");
                }
                // Every selection, located or not, returns the city under "local_city_info" with
                // result code -1 (Activity.RESULT_OK), then closes the page.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("local_city_info", info);
                intent.putExtras(bundle);
                activity.setResult(-1, intent);
                activity.finish();
                return unit;
            }
            case 1:
                // Cases 1 and 2 delegate to AllergyInfo with the target and the map entry.
                return AllergyInfo.matchesSerializedName((List) target, (Map.Entry) obj);
            case 2:
                return AllergyInfo.readFieldValue((AllergyInfo) target, (Map.Entry) obj);
            case 3: {
                Context context = (Context) target;
                DailyItemBean item = (DailyItemBean) obj;
                // True when the item's title equals the localized moon phase title. Objects.equals
                // makes a null title give false.
                return Objects.equals(item.getTitle(), context.getString(R.string.moon_phase_title));
            }
            case 4: {
                AdView view = (AdView) target;
                String desc = (String) obj;
                // The first matching text wins. The cancel text is reported with the description
                // as both event and detail, complain maps to "adComplain", COMPLAIN_CANCEL's
                // description to "adComplainCancel", and any other text to "close".
                if (Objects.equals(desc, view.getContext().getString(R.string.ads_dislike_cancel))) {
                    AdView.report(view, desc, desc);
                } else if (Objects.equals(desc,
                        view.getContext().getString(R.string.ad_feedback_negative_complain))) {
                    AdView.report(view, "adComplain", desc);
                } else if (Objects.equals(desc, NegativeFeedback.COMPLAIN_CANCEL.getDesc())) {
                    AdView.report(view, "adComplainCancel", desc);
                } else {
                    AdView.report(view, "close", desc);
                }
                return unit;
            }
            case 5: {
                AdsSecondFlagCloseView view = (AdsSecondFlagCloseView) target;
                AdsCloseItem item = (AdsCloseItem) obj;
                String desc = item.getText();
                Logger2.info("AdsSecondFlagCloseView", "AdCloseDialog-click--" + desc);
                // The dialog is marked shown and dismissed before any branch runs, so it closes
                // whichever option was picked.
                AdsSecondFlagCloseView.setShown(view, true);
                AdsSecondFlagCloseView.dismissDialog(view);
                if (Objects.equals(desc, view.getContext().getString(R.string.ads_dislike_cancel))) {
                    BaseExpressAd ad = AdsSecondFlagCloseView.getAd(view);
                    if (ad != null) {
                        AdDislike adDislike = ad.getAdDislike();
                        if (adDislike != null) {
                            // Cancel tells the ad SDK code 2 with POOR_CANCEL and a false flag. A
                            // missing ad or dislike handler skips only this call, and the report
                            // still runs.
                            adDislike.onSelected(2, NegativeFeedback.POOR_CANCEL, false);
                        }
                    }
                    AdsSecondFlagCloseView.reportClick(view, desc, desc);
                } else if (Objects.equals(desc,
                        view.getContext().getString(R.string.ad_feedback_negative_complain))) {
                    AdsSecondFlagCloseView.reportClick(view, "adComplain", desc);
                } else if (Objects.equals(desc, NegativeFeedback.COMPLAIN_CANCEL.getDesc())) {
                    AdsSecondFlagCloseView.reportClick(view, "adComplainCancel", desc);
                } else {
                    // Any other option passes the item's own code and text with a true flag. A
                    // Throwable anywhere here is caught and only logged, so the click never
                    // propagates an error.
                    try {
                        BaseExpressAd ad = AdsSecondFlagCloseView.getAd(view);
                        if (ad != null) {
                            AdDislike adDislike = ad.getAdDislike();
                            if (adDislike != null) {
                                adDislike.onSelected(item.getCode(), desc, true);
                            }
                        }
                        AdsSecondFlagCloseView.reportClick(view, "close", desc);
                        // "1" when shown on the weather home page, "2" elsewhere
                        if (WeatherStateHelper.isTacticsEnabled(0, view.getContext() instanceof WeatherHome ? "1" : "2")) {
                            WeatherStateHelper.recordAdsNegativeAction();
                        }
                        // Once the dismissals reach the limit, the ad views are told at once,
                        // as AdSettings does after a dislike.
                        if (WeatherStateHelper.hasLimitTrigger()) {
                            WeatherStateHelper.notifyNow();
                        }
                    } catch (Throwable e) {
                        LogUtils.logInfoConcat("==noFind click handler desc:", desc, "AdsSecondFlagCloseView");
                    }
                }
                return unit;
            }
            case 6: {
                SecondAdSmallView view = (SecondAdSmallView) target;
                String desc = (String) obj;
                // Same text-to-event mapping as case 4, reported through SecondAdSmallView.
                if (Objects.equals(desc, view.getContext().getString(R.string.ads_dislike_cancel))) {
                    SecondAdSmallView.reportEvent(view, desc, desc);
                } else if (Objects.equals(desc,
                        view.getContext().getString(R.string.ad_feedback_negative_complain))) {
                    SecondAdSmallView.reportEvent(view, "adComplain", desc);
                } else if (Objects.equals(desc, NegativeFeedback.COMPLAIN_CANCEL.getDesc())) {
                    SecondAdSmallView.reportEvent(view, "adComplainCancel", desc);
                } else {
                    SecondAdSmallView.reportEvent(view, "close", desc);
                }
                return unit;
            }
            case 7: {
                AdsCommonFlagCloseView view = (AdsCommonFlagCloseView) target;
                AdsCloseItem item = (AdsCloseItem) obj;
                String desc = item.getText();
                // The popup is marked shown and dismissed first. Then the not-interested,
                // poor-quality and cancel texts map to codes 0, 1 and 2 on the close callback. A
                // null callback skips the call, and unknown text is only logged.
                AdsCommonFlagCloseView.setShown(view, true);
                AdsCommonFlagCloseView.dismissPopup(view);
                Logger2.info("AdsSecondFlagCloseView", "AdCloseDialog-click--" + desc);
                if (Objects.equals(desc, view.getContext().getString(R.string.ads_dislike_not_interested))) {
                    AdsCloseListener callback = AdsCommonFlagCloseView.getCloseCallback(view);
                    if (callback != null) {
                        callback.onSelected(0, desc);
                    }
                } else if (Objects.equals(desc,
                        view.getContext().getString(R.string.ads_dislike_poor_quality_content))) {
                    AdsCloseListener callback = AdsCommonFlagCloseView.getCloseCallback(view);
                    if (callback != null) {
                        callback.onSelected(1, desc);
                    }
                } else if (Objects.equals(desc, view.getContext().getString(R.string.ads_dislike_cancel))) {
                    AdsCloseListener callback = AdsCommonFlagCloseView.getCloseCallback(view);
                    if (callback != null) {
                        callback.onSelected(2, desc);
                    }
                } else {
                    LogUtils.logInfoConcat("==noFind click handler desc:", desc, "AdsSecondFlagCloseView");
                }
                return unit;
            }
            case 8: {
                CalendarWeatherSecondView view = (CalendarWeatherSecondView) target;
                SecondCalendarInfo info = (SecondCalendarInfo) obj;
                // A null selection is ignored.
                if (info != null) {
                    view.onInfoSelected(info);
                }
                return unit;
            }
            default: {
                // Default branch for any other caseId: true when the ApiInfo vender id equals the
                // target WeatherInfo's mVenderId, compared with ==.
                BaseInfo info = (WeatherInfo) target;
                return ((ApiInfo) obj).getVenderId() == info.mVenderId;
            }
        }
    }
}
