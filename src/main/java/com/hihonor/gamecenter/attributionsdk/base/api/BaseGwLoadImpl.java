/*
 * Loads a list of items for one Resource, either by sending a signed network request or by reading
 * a local cache, and then hands checked results to a subclass. The caller sets a listener, a
 * Resource and an optional extra map, then calls loadGW. loadGW checks initialization and calls
 * statLoad, which validates the resource and then sends the request or reads the cache. A finished
 * load comes in through onLoadResult, which checks the code and the list, numbers the items, can
 * save them to the cache and then calls onGWLoaded. Every failure path notifies mListener and then
 * sets it to null, so each load reports to the caller at most once.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.ApiResponseCallback;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.AttributionConfig;
import com.hihonor.android.totemweather.BaseHnInfoDaoImpl;
import com.hihonor.android.totemweather.CallWrapper;
import com.hihonor.android.totemweather.CommonUtils;
import com.hihonor.android.totemweather.ConfigOptions;
import com.hihonor.android.totemweather.CoroutineErrorHandler;
import com.hihonor.android.totemweather.SharedInstanceHolder;
import com.hihonor.android.totemweather.DeviceUtils;
import com.hihonor.android.totemweather.ErrorLog;
import com.hihonor.android.totemweather.ExceptionFormatter;
import com.hihonor.android.totemweather.HnRequestErrorHandler;
import com.hihonor.android.totemweather.GwErrorResult;
import com.hihonor.android.totemweather.AttributionHolder;
import com.hihonor.android.totemweather.JsonUtils;
import com.hihonor.android.totemweather.LanguageHelper;
import com.hihonor.android.totemweather.ServiceHolder;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.TaskInfo2;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.Resource;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.callback.BaseListener;
import com.hihonor.gamecenter.attributionsdk.base.net.request.BaseRequest;
import com.hihonor.gamecenter.attributionsdk.base.net.request.DeviceData;
import com.hihonor.gamecenter.attributionsdk.base.net.request.MediaData;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * LISTENER is the callback type chosen by the subclass; this base class only calls its onFailed.
 */
@Keep
public abstract class BaseGwLoadImpl<LISTENER extends BaseListener> implements IGWLoad<LISTENER> {
    private static final String LOG_TAG = "BaseGwLoadImpl";
    /**
     * This is set to null after the first failure so that the listener hears at most once, and
     * volatile makes that null write visible to other threads.
     */
    public volatile LISTENER mListener;
    /**
     * This must be set before loading, or checkRequestCondition fails with 30003. It is stored by
     * reference and read again after the response comes in.
     */
    public Resource resource;
    /**
     * A new random UUID is made on each statLoad. It becomes the params source, tags GwErrorResult
     * reports and is stamped on cached items.
     */
    public String mReqId;
    /**
     * This map is optional. It is sent in the request only for media type "017", and it is
     * attached to every successful response.
     */
    public Map<String, Object> extraContextMap;

    /**
     * Pages after the first (pageSize > 0 and pageIndex > 1, for example size 10 and index 2) take
     * the first branch. First pages and unpaged requests (pageSize 0) must pass the init check and
     * then go to statLoad.
     */
    @Override
    public void loadGW() {

        if (resource != null && resource.getPageSize() > 0 && resource.getPageIndex() > 1) {
            ErrorLog.logInfoFormat(LOG_TAG,
                    "loadAd Pagination mode second and subsequent data requests getPageSize(): "
                            + resource.getPageSize() + ", PageIndex: " + resource.getPageIndex());
            int pageSize = resource.getPageSize();
            int pageIndex = resource.getPageIndex();

            PictureTextGWLoadListener pictureTextGWLoadListener = (PictureTextGWLoadListener) mListener;

        } else {
            // This returns before statLoad, so no request id is made and, unlike onFailCheck, no
            // GwErrorResult is reported.
            if (!HnGW.get().isInitialized()) {
                ErrorLog.logInfoFormat(LOG_TAG, "loadAd isInitialized is false");
                handleNotInit(String.valueOf(30002), "the SDK is not initialized");
                return;
            }
            statLoad();
        }
    }

    /**
     * The listener is notified and then cleared, so a repeat call does nothing. With no listener
     * set, the failure is not reported at all.
     */
    private void handleNotInit(String code, String msg) {
        if (mListener != null) {
            mListener.onFailed(String.valueOf(code), msg);
            mListener = null;
        }
    }

    /**
     * Each call replaces mReqId, so a reused loader tags later failures and cached rows with the
     * new id.
     */
    private void statLoad() {
        mReqId = UUID.randomUUID().toString();
        ErrorLog.logInfoFormat(LOG_TAG, "Start requesting ads. " + mReqId);

        // checkRequestCondition has already notified the listener, so returning here only stops
        // the load.
        if (!checkRequestCondition()) {
            ErrorLog.logInfoFormat(LOG_TAG, "Check request condition fail");
            return;
        }
        // The options are built around this loader, and the cache branch hands its response to
        // them through onResult.
        final ConfigOptions configOptions = new ConfigOptions(this, 1);
        ServiceHolder.getInstance();
        ErrorLog.logInfoFormat("HnRepository", "preLoad loadType:" + resource.getLoadType());
        // A load type other than 0, 1 or 2 sends nothing and makes no listener callback.
        int loadType = resource.getLoadType();
        // load types 0 and 1 request from the network, 2 reads the local cache
        if (loadType == 0 || loadType == 1) {
            ErrorLog.logInfoFormat("HnRepository", "requestAd");
            // This gathers the request id, resource, options and extra map into HnParams, which
            // goes with the request to HnRequestErrorHandler.
            AttributionHolder paramsBuilder = new AttributionHolder();
            paramsBuilder.setSource(mReqId);
            paramsBuilder.setResource(resource);
            paramsBuilder.setConfig(configOptions);
            paramsBuilder.setExtras(extraContextMap);
            HnParams params = new HnParams(paramsBuilder);
            Context context = HnGW.get().getContext();
            HnGWConfig cfg = HnGW.get().getCfg();
            BaseRequest request = new BaseRequest();
            // TaskInfo2 is the device-data builder: DeviceData's constructor names which field each
            // setter fills (type = device type, code = connection type, md5 = language, ...).
            TaskInfo2 deviceBuilder = new TaskInfo2();
            // The terminal type must be a decimal string. Otherwise parseInt throws
            // NumberFormatException, and it propagates out of loadGW.
            deviceBuilder.setType(Integer.parseInt(cfg.getTerminalType()));
            cfg.getMediaVersion();
            deviceBuilder.setCode(AppContextHolder.getNetworkType(context));
            deviceBuilder.setMd5(LanguageHelper.getAppLanguage());
            deviceBuilder.setVersion(Build.MANUFACTURER);
            deviceBuilder.setPackageName(Build.MODEL);
            // 1 for landscape, 0 otherwise
            deviceBuilder.setSize(context.getResources().getConfiguration().orientation == 2 ? 1 : 0);
            deviceBuilder.setIcon(Build.VERSION.RELEASE);
            deviceBuilder.setProgress(context.getResources().getDisplayMetrics().densityDpi);
            deviceBuilder.setFlag(CommonUtils.getScreenWidth(context));
            deviceBuilder.setLevel(CommonUtils.getScreenHeight(context));
            deviceBuilder.setNote(DeviceUtils.getMagicVersion());
            deviceBuilder.setTime(System.currentTimeMillis());
            deviceBuilder.setUrl(cfg.getOaidRy());
            deviceBuilder.setPath(cfg.getOaidHw());
            deviceBuilder.setTitle(cfg.getUdid());
            deviceBuilder.setSubtitle(cfg.getUid());
            deviceBuilder.setEnabled(cfg.isPersonalRecommend());
            deviceBuilder.setName(CoroutineErrorHandler.getCountryCode());
            request.setDeviceData(new DeviceData(deviceBuilder));
            MediaData data = new MediaData();
            data.setMediaType(params.getResource().getMediaType());
            data.setMediaPackage(cfg.getpName());
            data.setAppVersion(cfg.getMediaVersion());
            data.setSdkVersion(AppContext.getInstance().getSdkVersion());
            request.setMediaData(data);
            request.setResource(params.getResource());
            // The map is copied so that removing experimentSId does not change the caller's map.
            // No context is sent when no map was set.
            if (params.getExtraContextMap() != null && TextUtils.equals(data.getMediaType(), "017")) {
                HashMap<String, Object> extraMap = new HashMap<>(params.getExtraContextMap());
                extraMap.remove("experimentSId");
                request.setRequestContext(extraMap);
            }
            params.getReqId();
            HashMap<String, Object> headers = new HashMap<>();
            headers.put("traceid", params.getReqId());
            // sign the request fields with HMAC-SHA256 using the configured secret
            String signContent = params.getReqId() + data.getMediaType() + cfg.getUdid() + cfg.getOaidRy()
                    + cfg.getOaidHw() + params.getResource().getResourceId();
            // Fields are joined with no separator, so the receiver must join the same values in
            // the same order, and a null field becomes "null". A null secret throws inside the
            // try, which leaves sign null.
            String secret = HnGW.get().getCfg().getSecret();
            String sign = null;
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                byte[] bytes = mac.doFinal(signContent.getBytes());
                StringBuilder hexBuilder = new StringBuilder();
                // Each byte becomes two lowercase hex digits. & 0xff turns byte -1 into 255
                // ("ff"), and 0x0a gives "a", which is padded to "0a". A 32-byte HMAC-SHA256
                // therefore gives 64 characters.
                for (int i = 0; bytes != null && i < bytes.length; i++) {
                    String hex = Integer.toHexString(bytes[i] & 0xff);
                    if (hex.length() == 1) {
                        hexBuilder.append('0');
                    }
                    hexBuilder.append(hex);
                }
                sign = hexBuilder.toString().toLowerCase();
            } catch (Exception e) {
                ErrorLog.logErrorFormat("SignatureUtils", "sign message error " + e);
            }
            // If signing failed, the header is an empty string rather than null, so the auth
            // header is always sent.
            headers.put("auth", TextUtils.isEmpty(sign) ? "" : sign);
            headers.put("appVersion", data.getAppVersion());
            headers.put("sdkVersion", data.getSdkVersion());
            ErrorLog.logInfoFormat("HnGameListRequest", "AdRepository#requestAdInfo#Start load" + params.getReqId());
            // The request object is sent as a JSON body, together with the trace, auth and version
            // headers.
            CallWrapper callWrapper = ServiceHolder.getInstance().getService()
                    .queryGameList(headers, JsonUtils.toJson(request));
            HnRequestErrorHandler responseHandler = new HnRequestErrorHandler(params);
            // Asynchronous: the response reaches HnRequestErrorHandler, built with these params.
            callWrapper.call.enqueue(new ApiResponseCallback(responseHandler));
        } else if (loadType == 2) {
            // This path makes no network call. The response is built and handed to configOptions
            // on this same thread.
            ErrorLog.logInfoFormat("HnRepository", StringUtils.concat("requestCache mClientReqId: ", mReqId));
            String resourceId = resource.getResourceId();
            List<BaseHnInfo> cacheList = null;
            try {
                SharedInstanceHolder.getInstance().getConfig();
                List<BaseHnInfo> cached = BaseHnInfoDaoImpl.queryByResourceId(resourceId);
                ErrorLog.logInfoFormat("HnRepository", "queryAdCache currentTime = " + System.currentTimeMillis());
                cacheList = cached;
            } catch (Exception e) {
                ErrorLog.logErrorFormat("HnRepository",
                        ExceptionFormatter.format(e, new StringBuilder("queryAdCache, getCacheADData error, Exception: ")));
            }
            // A null list from a failed query is passed on as is. The response is marked as cached
            // and stamped with the current time.
            BaseGWInfoResp cacheResp = new BaseGWInfoResp();
            cacheResp.setResponseTimeMillis(System.currentTimeMillis());
            cacheResp.setCachedData(true);
            cacheResp.setGameList(cacheList);
            configOptions.onResult(cacheResp);
        }
    }

    /**
     * This returns false after notifying the listener: 30003 for a missing resource, and 30004 for
     * a resource id that TextUtils.isEmpty finds null or "".
     */
    public boolean checkRequestCondition() {
        ErrorLog.logInfoFormat(LOG_TAG, "Check request condition.");
        if (resource == null) {
            onFailCheck(String.valueOf(30003), "Please set AdSlot correctly.", false);
            ErrorLog.logWarnFormat(LOG_TAG, "Please set AdSlot correctly.");
            return false;
        }
        if (TextUtils.isEmpty(resource.getResourceId())) {
            onFailCheck(String.valueOf(30004), "SlotId is empty.Please set the correct slotId.", false);
            ErrorLog.logWarnFormat(LOG_TAG, "SlotId is empty.Please set the correct slotId.");
            return false;
        }
        return true;
    }

    /**
     * With a listener set, this builds a GwErrorResult tagged with mReqId, reports it, then
     * notifies and clears the listener. Without a listener, the failure is only logged.
     */
    public void onFailCheck(String adCode, String errorMsg, boolean isReportStat) {
        ErrorLog.logInfoFormat(LOG_TAG, "Load ad on fail code: %s, msg:%s", adCode, errorMsg);

        if (mListener != null) {
            GwErrorResult errResult = new GwErrorResult(adCode, errorMsg, mReqId);

            errResult.report();
            mListener.onFailed(adCode, errorMsg);
            mListener = null;
        }
    }

    /**
     * This is called only from onLoadResult, with code "0" and a non-empty list that carries
     * extraContextMap.
     */
    public abstract void onGWLoaded(String code, String msg, BaseGWInfoResp resp);


    /**
     * The code must not be null, since equals is called on it. For example, code "5" fails with
     * "5"; code "0" with an empty list fails with 30005; code "0" with three items reaches
     * onGWLoaded.
     */
    public void onLoadResult(String code, String msg, BaseGWInfoResp resp) {
        ErrorLog.logInfoFormat(LOG_TAG, "BaseAdLoadImpl#onLoadResult#onResult#ad loaded! code=%s, msg=%s.", code, msg);
        if (!code.equals(String.valueOf(0))) {
            onFailCheck(code, msg, true);
            return;
        }
        if (resp == null || resp.getGameList() == null || resp.getGameList().isEmpty()) {
            String errMsg = "Ad loaded,but response or ad data is empty, and reqId is : " + mReqId;
            onFailCheck(String.valueOf(30005), errMsg, true);
            return;
        }
        checkAdCount(resp);
        // Results are saved only when a subclass returns true from isSupportPreCache and the load
        // type is 1. Type 0 results are delivered without saving.
        if (isSupportPreCache() && resource.getLoadType() == 1) {
            ErrorLog.logInfoFormat(LOG_TAG, "PreCache save ad to db");
            ServiceHolder.getInstance();
            ErrorLog.logInfoFormat("HnRepository", "save cache.");
            if (resp.getGameList() != null && !resp.getGameList().isEmpty()) {
                // getAdParams must return an HnParams. Old rows for its resource id are deleted
                // first, so the cache keeps only the latest list.
                HnParams adParams = (HnParams) resp.getAdParams();
                SharedInstanceHolder.getInstance().getConfig().deleteByResourceId(adParams.getResource().getResourceId());
                // All items saved together share this one timestamp.
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    List<BaseHnInfo> gameList = resp.getGameList();
                    ErrorLog.logInfoFormat("HnRepository", "saveData list size = " + gameList.size());
                    for (int i = 0; i < gameList.size(); i++) {
                        BaseHnInfo info = gameList.get(i);
                        info.setRequestId(mReqId);
                        info.setResourceId(adParams.getResource().getResourceId());
                        SharedInstanceHolder.getInstance().getConfig().insert(info, currentTimeMillis);
                        ErrorLog.logInfoFormat("HnRepository", "preload image.");
                    }
                } catch (Exception e) {
                    ErrorLog.logErrorFormat("HnRepository", "saveData, save data error, Exception: ");
                }
            } else {
                ErrorLog.logInfoFormat("HnRepository", "save cache fail but ad info is null.");
            }
        }
        // The map is attached just before the subclass callback, so onGWLoaded can read it from
        // the response.
        resp.setExtraContextMap(extraContextMap);
        onGWLoaded(code, msg, resp);
    }

    /**
     * for precache
     */
    public boolean isSupportPreCache() {
        // Returning false here turns off the cache write in onLoadResult. A subclass returns true
        // to turn it on for load type 1.
        return false;
    }

    private boolean checkNetWorkEnable(AttributionConfig adConfig) {
        if (!AppContextHolder.isNetworkConnected(HnGW.get().getContext())) {
            if (adConfig != null) {
                adConfig.onFailure(String.valueOf(1012),
                        new Throwable("The network may appear as error, or you are not connected to the network. Please check the network and try again."));
            }
            ErrorLog.logWarnFormat(LOG_TAG,
                    "The network may appear as error, or you are not connected to the network. Please check the network and try again.");
            return false;
        }
        return true;
    }


    private String getAppIds(List<BaseHnInfo> adslots) {
        StringBuilder sb = new StringBuilder("[");
        int size = adslots.size();
        for (int i = 0; i < size; i++) {
            sb.append(adslots.get(i).getApkId());
            if (i < size - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * 将比广告段响应数据的广告个数多余部分的数据删除
     */
    private void checkAdCount(BaseGWInfoResp resp) {
        // This is only called from onLoadResult, after the game list was checked to be non-null
        // and non-empty.
        int adCount = resp.getGameList() != null ? resp.getGameList().size() : 0;
        List<BaseHnInfo> hnInfoList = resp.getGameList();
        int responseCount = hnInfoList.size();
        ErrorLog.logInfoFormat(LOG_TAG,
                "checkAdCount, adCount=%s, responseCount=%s", adCount, responseCount);
        // Each item gets a 1-based track position string, so three items get "1", "2" and "3".
        for (int i = 0; i < responseCount; i++) {
            if (i < adCount) {
                hnInfoList.get(i).setTrackPos("" + (i + 1));
            }
        }
        // A list no longer than adCount is left as it is. Otherwise the first adCount items are
        // copied into a new list that replaces it.
        if (responseCount <= adCount) {
            ErrorLog.logInfoFormat(LOG_TAG, "ad count equals response ad count.");
            return;
        }
        ArrayList<BaseHnInfo> onlineSideAds = new ArrayList<>();
        for (int i = 0; i < responseCount; i++) {
            if (i < adCount) {
                BaseHnInfo hnHnInfo = hnInfoList.get(i);
                onlineSideAds.add(hnHnInfo);
            }
        }
        resp.setGameList(onlineSideAds);
    }

    /**
     * Failures clear mListener, so calling this again makes the loader report failures once more.
     */
    @Override
    public void setGWLoadListener(LISTENER listener) {
        mListener = listener;
    }

    /**
     * No copy is made, so later changes to this Resource are seen by a load already in progress.
     */
    @Override
    public void setResource(Resource resource) {
        this.resource = resource;
    }

    @Override
    public void setExtraContextMap(Map<String, Object> extraContextMap) {
        this.extraContextMap = extraContextMap;
    }

}
