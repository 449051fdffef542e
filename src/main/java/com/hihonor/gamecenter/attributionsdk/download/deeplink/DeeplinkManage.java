/*
 * Opens detail pages in one of two other installed apps by firing ACTION_VIEW intents. Each method
 * first checks with WeatherSettings.isAppInstalled that the target package is present. It then
 * appends its own query parameters to the caller's URL, pins the intent to that package with
 * setPackage and starts it from the given context. deeplinkGCDetails and deeplinkMarketDetails
 * each target one package and report success as a boolean, while startDeeplink chooses between the
 * two and returns nothing. All methods are static, share no state, and catch every exception,
 * logging it instead of throwing.
 */
package com.hihonor.gamecenter.attributionsdk.download.deeplink;

import com.hihonor.android.totemweather.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.ErrorLog;

@Keep
public class DeeplinkManage {

    private static final String TAG_LOG = "DeeplinkManage";

    /**
     * Package that game-detail intents are pinned to; its install state also decides whether those
     * branches run at all.
     */
    private static final String GAMECENTER_APK_PACKAGE_NAME = "com.hihonor.gamecenter";

    private static final String MARKET_APK_PACKAGE_NAME = "com.hihonor.appmarket";


    /**
     * Returns true only after startActivity has been called without throwing. It returns false
     * when the package is missing, when the URL is empty, or when any step throws.
     */
    public static boolean deeplinkGCDetails(Context context, String gcDeeplinkJumpUrl,
                                            String defaultCallingpkg, String thirdSourceId,
                                            String channelInfo, String extChannelInfo) {
        try {
            if (WeatherSettings.isAppInstalled(context, GAMECENTER_APK_PACKAGE_NAME)
                    && !TextUtils.isEmpty(gcDeeplinkJumpUrl)) {
                StringBuilder uri = new StringBuilder(gcDeeplinkJumpUrl);
                uri.append("&thirdsourceid=").append(thirdSourceId);
                if (!TextUtils.isEmpty(channelInfo)) {
                    uri.append("&channelInfo=").append(channelInfo);
                }
                if (!TextUtils.isEmpty(extChannelInfo)) {
                    uri.append("&extChannelInfo=").append(extChannelInfo);
                }
                ErrorLog.logDebugObject(TAG_LOG, "deeplinkGCDetails params " + uri);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
                intent.setPackage(GAMECENTER_APK_PACKAGE_NAME);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK
                // makes startActivity throw, and the catch would turn that into a false return.
                if(! (context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } else {
                ErrorLog.logDebugObject(TAG_LOG, " deeplinkGCDetails not install gc");
            }
        } catch (Exception e) {
            ErrorLog.logErrorFormat(TAG_LOG, LogUtils.appendMessage(e, new StringBuilder("deeplinkGCDetails error: ")));
        }
        return false;
    }


    public static boolean deeplinkMarketDetails(Context context, String marketJumpUrl,
                                                String defaultCallingpkg, String productId,
                                                String channelInfo, String extraJson) {
        try {
            if (WeatherSettings.isAppInstalled(context, MARKET_APK_PACKAGE_NAME)
                    && !TextUtils.isEmpty(marketJumpUrl)) {
                StringBuilder uri = new StringBuilder(marketJumpUrl);
                // Follows the same appending rules as the game-detail method, but the caller id
                // goes under "caller" and the optional extras under "extraJson". Values are
                // appended without any encoding.
                uri.append("&caller=").append(productId);
                if (!TextUtils.isEmpty(channelInfo)) {
                    uri.append("&channelInfo=").append(channelInfo);
                }
                if (!TextUtils.isEmpty(extraJson)) {
                    uri.append("&extraJson=").append(extraJson);
                }
                ErrorLog.logDebugObject(TAG_LOG, "deeplinkMarketDetails params " + uri);
                Intent intent
                        = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
                if(! (context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(MARKET_APK_PACKAGE_NAME);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                return true;
            } else {
                ErrorLog.logDebugObject(TAG_LOG, " not install mk");
            }
        } catch (Exception e) {
            ErrorLog.logErrorFormat(TAG_LOG, LogUtils.appendMessage(e, new StringBuilder("deeplinkMarketDetails error: ")));
        }
        return false;
    }


    /**
     * The package in GAMECENTER_APK_PACKAGE_NAME is used only when gcUrl is non-empty, that app is
     * installed and showDialog is true. In every other case the method falls back to the market
     * URL, and it gives up with a log entry if that URL is empty or the market app is missing.
     * Example: gcUrl set, app installed and showDialog false leads to the market branch.
     */
    public static void startDeeplink(Context context, String gcUrl, String marketUrl, String ident, boolean showDialog) {
        // Exits early only when neither URL is set; a single non-empty URL still goes on to the
        // checks below.
        if (TextUtils.isEmpty(gcUrl) && TextUtils.isEmpty(marketUrl)) {
            ErrorLog.logInfoFormat(TAG_LOG, "startDeeplink error by uri is empty");
            return;
        }

        try {
            Intent intent;
            if (!TextUtils.isEmpty(gcUrl) && WeatherSettings.isAppInstalled(context, GAMECENTER_APK_PACKAGE_NAME) && showDialog) {
                StringBuilder uri = new StringBuilder(gcUrl);
                // ident is sent as thirdsourceid here but as caller in the market branch below.
                uri.append("&thirdsourceid=").append(ident);
                ErrorLog.logDebugObject(TAG_LOG, "startDeeplink params " + uri);

                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(uri.toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // 非Activity的context需要设置 FLAG_ACTIVITY_NEW_TASK
                if(! (context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(GAMECENTER_APK_PACKAGE_NAME);
            } else {
                if (TextUtils.isEmpty(marketUrl) || !WeatherSettings.isAppInstalled(context, MARKET_APK_PACKAGE_NAME)) {
                    ErrorLog.logErrorFormat(TAG_LOG, "other target or Not available");
                    return;
                }
                StringBuilder uri = new StringBuilder(marketUrl);
                uri.append("&caller=").append(ident);
                ErrorLog.logDebugObject(TAG_LOG, "startDeeplink params " + uri);

                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(uri.toString()));
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if(! (context instanceof Activity)){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.setPackage(MARKET_APK_PACKAGE_NAME);
            }

            // Reached only with intent assigned by one of the two branches, because the market
            // branch returns before assignment when it cannot proceed.
            context.startActivity(intent);
        } catch (Exception e) {
            ErrorLog.logErrorFormat(TAG_LOG, LogUtils.appendMessage(e, new StringBuilder("deeplinkMarketDetails error: ")));

        }

    }
}
