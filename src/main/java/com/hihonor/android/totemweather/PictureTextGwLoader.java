/*
 * Turns a gateway response into a list of picture-text express items plus a parsed template, and
 * hands both to the registered listener. From the response's game list it picks up to posNum
 * entries, preferring apps not installed on the device and filling any shortfall with installed
 * ones; addGatewayItem stamps each picked entry with tracking fields. The template JSON is parsed
 * with Gson into the class chosen by template type, and an event bean built from the request,
 * resource, template and track ids is attached to it. resource, extraContextMap and mListener come
 * from BaseGwLoadImpl.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGwLoadImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseTemplate;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextGWLoadListener;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.HnParams;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Gateway load implementation for PictureTextExpressGW.
 */
public final class PictureTextGwLoader extends BaseGwLoadImpl {
    protected Activity activity;

    /**
     * Constructor taking an Activity.
     *
     * @param activity the current activity
     */
    public PictureTextGwLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGWLoaded(String placementId, String suitId, BaseGWInfoResp resp) {
        ArrayList<PictureTextExpressGW> gwList = new ArrayList<>();
        String templateInfo = resp.getTemplateInfo();
        String templateType = resp.getTemplateType();
        HnParams adParams = (HnParams) resp.getAdParams();
        HnEventBean.Builder builder = new HnEventBean.Builder();
        // A missing adParams or resource gives empty ids instead of a null dereference.
        builder.setRequestId(adParams == null ? "" : adParams.getReqId());
        builder.setResourceId(adParams == null || adParams.getResource() == null ? ""
                : adParams.getResource().getResourceId());
        builder.setTemplateType(resource.getTemplateType());
        builder.setTrackId(resp.getTrackId());
        int showItems = resp.getPosNum();
        // A negative posNum is clamped to 0. The scan below then breaks on its first entry and the
        // listener receives an empty list.
        if (showItems < 0) {
            showItems = 0;
        }
        if (resp.getGameList() != null) {
            List<BaseHnInfo> uninstalledList = new ArrayList<>();
            List<BaseHnInfo> installedList = new ArrayList<>();
            String inputApp = "";
            // inputApp stays empty unless extraContextMap holds a String under "packageName".
            if (extraContextMap != null && extraContextMap.get("packageName") instanceof String) {
                inputApp = (String) extraContextMap.get("packageName");
            }
            for (int i = 0; i < resp.getGameList().size(); i++) {
                BaseHnInfo baseHnInfo = (BaseHnInfo) resp.getGameList().get(i);
                // Scanning stops once enough uninstalled entries are collected, so later entries
                // are never classified; installed entries keep accumulating until that point.
                if (uninstalledList.size() >= showItems) {
                    Logger2.info("PictureTextGWLoadImpl", "notInstalled "
                            + uninstalledList.size() + " installed " + installedList.size() + " break num " + showItems);
                    break;
                }
                // An entry whose package matches inputApp is skipped only when the resource media
                // type is "017"; otherwise it is classified like any other entry.
                if (TextUtils.equals(inputApp, baseHnInfo.getPackageName())) {
                    if ("017".equals(resource.getMediaType())) {
                        Logger2.info("PictureTextGWLoadImpl", "inputApp "
                                + inputApp + "mediaType " + resource.getMediaType());
                        continue;
                    }
                }
                if (WeatherSettings.isAppInstalled(HnGW.get().getContext(), baseHnInfo.getPackageName())) {
                    installedList.add(baseHnInfo);
                } else {
                    uninstalledList.add(baseHnInfo);
                }
            }
            // Example: posNum 3 with two uninstalled and four installed entries adds both
            // uninstalled entries, then needNum = 1 installed entry, for 3 items, each group kept
            // in game-list order.
            if (uninstalledList.size() >= showItems) {
                for (int i = 0; i < uninstalledList.size(); i++) {
                    if (i == showItems) {
                        break;
                    }
                    addGatewayItem(resp, gwList, adParams, uninstalledList.get(i));
                }
            } else {
                for (int i = 0; i < uninstalledList.size(); i++) {
                    addGatewayItem(resp, gwList, adParams, uninstalledList.get(i));
                }
                int needNum = showItems - uninstalledList.size();
                for (int i = 0; i < installedList.size(); i++) {
                    if (i == needNum) {
                        break;
                    }
                    addGatewayItem(resp, gwList, adParams, installedList.get(i));
                }
            }
        }
        // A null templateInfo, or any exception during parsing, which is swallowed, leaves
        // configInfo null, so the listener gets the items with a null template.
        Class templateGwClass = BaseTemplate.getClassType(templateType);
        Gson gson = GsonHolder.gson;
        Object parsed = null;
        if (templateInfo != null) {
            try {
                parsed = GsonHolder.gson.fromJson(templateInfo, templateGwClass);
            } catch (Exception ignored) {
                // ignore json parse exception
            }
        }
        BaseTemplate configInfo = null;
        if (parsed != null) {
            configInfo = (BaseTemplate) parsed;
            configInfo.setHnEventBean(builder.build());
        }
        // mListener is cleared after the call, so a repeated onGWLoaded does not notify the same
        // listener again.
        if (mListener != null) {
            ((PictureTextGWLoadListener) mListener).onLoaded(gwList, configInfo);
            mListener = null;
        }
    }

    /**
     * Adds one express item and stamps its info with tracking data. trackPos is the item's 1-based
     * position, read from the list size right after the add; for example, the third item added
     * gets "3".
     */
    private void addGatewayItem(BaseGWInfoResp resp, ArrayList gwList,
                                HnParams adParams, BaseHnInfo baseHnInfo) {
        BaseExpressGW expressGw =
                new com.hihonor.gamecenter.attributionsdk.picturetextgw.base.PictureTextExpressGWImpl(baseHnInfo, activity);
        expressGw.setRenderType(resource.getRenderType());
        gwList.add(expressGw);
        baseHnInfo.setTrackPos(gwList.size() + "");
        baseHnInfo.setTemplateType(resource.getTemplateType());
        baseHnInfo.setJumpType(resource.getJumpType());
        String requestId = adParams == null ? "" : adParams.getReqId();
        baseHnInfo.setRequestId(requestId);
        baseHnInfo.setResourceId(adParams == null || adParams.getResource() == null
                ? "" : adParams.getResource().getResourceId());
        baseHnInfo.setTrackId(resp.getTrackId());
        baseHnInfo.setExtraContextMap(resp.getExtraContextMap());
    }
}
