/*
 * Handles an incoming deep link by turning its query values into an EntryParamsBean, starting the
 * market composite page through MarketCompositePersenter and then closing. onCreate first checks
 * for a jump from inside the weather app, which opens the weather web view from the intent's
 * mobileLink instead. Otherwise getUri caches the intent data, and startRoute checks and reads it.
 * Every path of startRoute ends in finish, including caught exceptions, so the activity does not
 * stay open after onCreate.
 */
package com.huawei.android.totemweather.aar.thirdapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.android.totemweather.aar.composite.MarketCompositePersenter;
import com.huawei.android.totemweather.aar.composite.bean.EntryParamsBean;
import com.huawei.android.totemweather.aarnoad.common.SafeBaseActivity;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.StringUtil;
import com.huawei.android.totemweather.aarnoad.utils.UrlUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

public class ThirdApiActivity extends SafeBaseActivity {
    private static final String TAG = "ThirdApiActivity";

    /**
     * Query values read in startRoute and copied into the entry bean. mUrl may be widened to the
     * full text after url=.
     */
    private volatile String mUrl;

    private volatile String mEnterType;

    private volatile String mTitle;

    private volatile String mPageId;

    private volatile String mCpId;

    private volatile String mCardId;

    private volatile String mStrategyId;

    /**
     * Intent data, cached by getUri on first use.
     */
    private Uri mUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HwLog.info(TAG, " onActivityResult requestCode:" + requestCode);
    }

    /**
     * The internal-jump check runs before the URI is read. When it matches, the web view is
     * started and this activity finishes without routing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HwLog.info(TAG, " onCreate " );
        Intent intent = getIntent();
        if (checkIsWeatherInternalJump(intent)) {
            HwLog.info(TAG, "onCreate checkIsWeatherInternalJump");
            finish();
            return;
        }

        // Fills the mUri cache; startRoute reads the same value again through getUri.
        getUri();

        startRoute();

    }

    /**
     * Returns true only when the from extra equals "faFrom", after starting the web view with
     * mobileLink and isSelfCodePage (default false). A null intent or any other source returns
     * false.
     */
    private boolean checkIsWeatherInternalJump(Intent intent) {
        if (intent == null) {
            return false;
        }

        // 如果是天气内部跳转，则拉起外廊自已的页面，由m页面处理
        String from = intent.getStringExtra("from");
        if (TextUtils.equals(from, "faFrom")) {
            String url = intent.getStringExtra("mobileLink");
            boolean isSelfCodePage = intent.getBooleanExtra("isSelfCodePage", false);
            Utils.startWeatherWebViewActivity(this, url, isSelfCodePage, "faFrom", null);
            return true;
        }

        return false;
    }

    /**
     * Reads getIntent().getData() once; later calls return the cached Uri.
     */
    private Uri getUri() {
        if (mUri == null) {
            mUri = getIntent().getData();
        }

        return mUri;
    }

    private void startRoute() {
        try {
            Uri data = getUri();
            // A link without a host or authority cannot be routed, so the activity closes.
            if (data == null || data.getHost() == null || data.getAuthority() == null) {
                finish();
                return;
            }

            String type = UrlUtils.getQueryParameter(data, "type");
            HwLog.info(TAG, "startRoute type:" + type);

            String urlStr = data.toString();

            if (TextUtils.isEmpty(urlStr)) {
                HwLog.info(TAG, "url is null");
                finish();
                return;

            }

            // 处理url中的特殊字符
            urlStr = UrlUtils.repleceSpecialStringInURL(urlStr);
            // The cleaned text is parsed again and gets the same host and authority check.
            Uri uri = Uri.parse(urlStr);
            if (uri == null || uri.getHost() == null || uri.getAuthority() == null) {
                HwLog.info(TAG, "parse uri is null");
                finish();
                return;

            }

            mUrl = UrlUtils.getQueryParameter(uri, "url");
            mEnterType = UrlUtils.getQueryParameter(uri, "enterType");
            mTitle = UrlUtils.getQueryParameter(uri, "title");
            mPageId = UrlUtils.getQueryParameter(uri, "pageId");
            mCpId = UrlUtils.getQueryParameter(uri, "cpId");
            mCardId = UrlUtils.getQueryParameter(uri, "cardId");
            mStrategyId = UrlUtils.getQueryParameter(uri, "strategyId");

            // 查找"url="的下标，截取其后的全部值，若包含已解析的url则以其作为完整url
            String uriStr = uri.getQuery();
            if (!TextUtils.isEmpty(uriStr)) {
                String urlMark = "url=";
                int urlMarkIndex = uriStr.indexOf(urlMark);
                if (urlMarkIndex != -1) {
                    int annotatedUrlIndex = urlMarkIndex + urlMark.length();
                    // Guards against a query that ends in url=, where no value follows.
                    if (annotatedUrlIndex < uriStr.length()) {
                        String urlTemp = StringUtil.substring(uriStr, annotatedUrlIndex);
                        if (urlTemp.contains(mUrl)) {
                            mUrl = urlTemp;
                        }
                    }
                }
            }

            // The bean takes the recovered mUrl, enterType and title, and the remaining query
            // values are set on it afterwards.
            EntryParamsBean entrybean =
                    new EntryParamsBean(this, mUrl, true, mEnterType, "", "", mTitle, 0);
            entrybean.setPageId(mPageId);
            entrybean.setCpId(mCpId);
            entrybean.seCardId(mCardId);
            entrybean.setStrategyId(mStrategyId);
            // finish runs right after the hand-off, so this activity only passes the link on.
            MarketCompositePersenter.externalStartMarketCompositeAct(entrybean);
            finish();
        } catch (Exception e) {
            // Any exception while routing is logged, and the activity still closes.
            HwLog.error(TAG, "init Exception:" + HwLog.printException(e));
            finish();
        }
    }


}
