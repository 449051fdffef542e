/*
 * Bundles small one-argument lambdas behind the AdContext invoke method, with the kind code fixed
 * at construction choosing which one runs. Cases read a sign flag, format a Float as
 * display-temperature text, build a name map from a Context, and create the second-page ad view
 * model. Others filter express ads by subtype, accept an ad-close item, and test whether a
 * second-page item uses a layout other than the origin-destination city one. Each argument is cast
 * to the type its case expects.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;
import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;
import com.hihonor.android.totemweather.secondpage.fragment.DailyWeatherFragment;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageAdViewModel;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;

public final class PredicateFunction implements AdContext {
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        boolean result = true;
        switch (kind) {
            case 0:
                WeatherAmsSignLocalInfo weatherAmsSignLocalInfo = (WeatherAmsSignLocalInfo) obj;
                FragmentActivityCompanion companion = BaseFragmentActivity.Companion;
                Preconditions.checkParameterNotNull(weatherAmsSignLocalInfo, "obj");
                return weatherAmsSignLocalInfo.isNeedSign();
            case 1:
                // Cases 1 and 3 produce the same text: the Float goes through toDisplayTemp and
                // then String.valueOf.
                return String.valueOf(FloatFormatter.toDisplayTemp(((Float) obj).floatValue()));
            case 2:
                return AllergyHourlyCard.buildNameMap((Context)obj);
            case 3:
                float floatValue2 = ((Float) obj).floatValue();
                int j = DailyWeatherFragment.DEFAULT_VALUE;
                return String.valueOf(FloatFormatter.toDisplayTemp(floatValue2));
            case 4:
                CreationExtras cloneableCreationExtras = (CreationExtras)obj;
                Preconditions.checkParameterNotNull(cloneableCreationExtras, "$this$initializer");
                WeatherApplication weatherApplication = WeatherApplication.getContext();
                Preconditions.checkNotNull(weatherApplication);
                // The view model is built on the application context, which must be non-null at
                // this point.
                return new SecondPageAdViewModel(weatherApplication);
            case 5:
                PictureTextExpressAd bbkNativeAd = (PictureTextExpressAd)obj;
                SecondaryAdsManager s = SecondaryAdsManager.instance;
                Preconditions.checkParameterNotNull(bbkNativeAd, "<unused var>");
                // Kind 5 accepts every ad and kind 8 rejects every ad, whatever their subtype.
                return Boolean.TRUE;
            case 6:
                BaseExpressAd baseExpressAd = (PictureTextExpressAd)obj;
                SecondaryAdsManager t = SecondaryAdsManager.instance;
                Preconditions.checkParameterNotNull(baseExpressAd, "adView");
                // Kind 6 keeps only subtype 5.
                result = baseExpressAd.getSubType() ==5;
                return result;
            case 7:
                BaseExpressAd baseExpressAd2 = (PictureTextExpressAd)obj;
                SecondaryAdsManager u = SecondaryAdsManager.instance;
                Preconditions.checkParameterNotNull(baseExpressAd2, "adView");
                // True when the subtype is 4 or 11, so subtype 4 gives true and subtype 5 gives
                // false.
                return !(baseExpressAd2.getSubType() != 4 && baseExpressAd2.getSubType() != 11);
            case 8:
                PictureTextExpressAd bbkNativeAd3 = (PictureTextExpressAd)obj;
                SecondaryAdsManager v = SecondaryAdsManager.instance;
                Preconditions.checkParameterNotNull(bbkNativeAd3, "<unused var>");
                return Boolean.FALSE;
            case 9:
                AdsCloseItem adsCloseItem = (AdsCloseItem)obj;
                int l = AdDislikePopup.DEFAULT_MODE;
                Preconditions.checkParameterNotNull(adsCloseItem, "it");
                // Returns the shared Unit instance, since this callback has no value to give back.
                return Unit2.INSTANCE;
            case 10:
                SecondItemData moelType = (SecondItemData)obj;
                Preconditions.checkParameterNotNull(moelType, "it");
                // True for every item except those whose layoutResId is the origin-destination
                // city layout.
                return (moelType.layoutResId != R.layout.secondary_item_origin_destination_city);
            default:
                // Any other kind, including negatives, reports whether the argument is null.
                return obj == null;
        }
    }

    public PredicateFunction(int kind) {
        this.kind = kind;
    }
}
