/*
 * A Gson model of an advertisement fill reply. It holds a message, a position id, card data with
 * slot and request ids, and a list of materials. Each material carries an ad string, photo URLs
 * and an action. The action's link may point to a native app, a quick app or a web page, and sits
 * alongside an int array named linkExecOrder. The @SerializedName annotations bind each field to
 * its JSON key, so a Java name can differ from its key. Keys absent from the JSON leave their
 * fields null.
 */
package com.huawei.android.totemweather.aar.ad.advertising.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 广告返回实体
 *
 */
@NoProguard
public class FillAdContent {

    private static final String TAG = "FillAdContent";

    @SerializedName("message")
    private String message;

    /**
     * Gson creates a Card only when cardInfo is present; otherwise getCardInfo returns null.
     */
    @SerializedName(value = "cardInfo")
    private Card cardInfo;

    /**
     * This is null rather than empty when the materials key is missing, so iterating over it needs
     * a null check first.
     */
    @SerializedName(value = "materials")
    private List<Material> materials;

    @SerializedName(value = "positionId")
    private String positionId;

    public Card getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(Card cardInfo) {
        this.cardInfo = cardInfo;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * Card
     *
     */
    public static class Card {

        @SerializedName("slotId")
        private String slotId;

        @SerializedName("requestId")
        private String requestId;

        public String getSlotId() {
            return slotId;
        }

        public void setSlotId(String slotId) {
            this.slotId = slotId;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }

    /**
     * Material
     *
     */
    public static class Material {
        /**
         * The ad is kept as raw text; any structure inside the string is not parsed here.
         */
        @SerializedName("ad")
        private String ad;

        @SerializedName("action")
        private Action action;

        @SerializedName("mainPhotoUrls")
        private List<String> mainPhotoUrls;

        public String getAd() {
            return ad;
        }

        public void setAd(String ad) {
            this.ad = ad;
        }

        public Action getAction() {
            return action;
        }

        public void setAction(Action action) {
            this.action = action;
        }

        public List<String> getMainPhotoUrls() {
            return mainPhotoUrls;
        }

        public void setMainPhotoUrls(List<String> mainPhotoUrls) {
            this.mainPhotoUrls = mainPhotoUrls;
        }
    }

    /**
     * Action
     *
     */
    public static class Action {
        /**
         * The field is public as well as reachable through accessors. Gson writes it directly and
         * leaves it null when linkExecOrder is absent.
         */
        @SerializedName("linkExecOrder")
        public int[] linkExecOrder;

        @SerializedName("link")
        public LinkInfo link;

        public int[] getLinkExecOrder() {
            return linkExecOrder;
        }

        public void setLinkExecOrder(int[] linkExecOrder) {
            this.linkExecOrder = linkExecOrder;
        }

        public LinkInfo getLink() {
            return link;
        }

        public void setLink(LinkInfo link) {
            this.link = link;
        }
    }

    /**
     * LinkInfo
     *
     */
    public static class LinkInfo {
        /**
         * Each of the three link kinds is optional; any of them may be null, depending on which
         * keys the reply contains.
         */
        @SerializedName("nativeApp")
        public NativeAppLink nativeApp;

        @SerializedName("quickApp")
        public QuickAppLink quickApp;

        /**
         * The JSON key webURL maps to the field webUrl, while the accessors are named getWebURL
         * and setWebURL.
         */
        @SerializedName("webURL")
        public WebUrl webUrl;

        public NativeAppLink getNativeApp() {
            return nativeApp;
        }

        public void setNativeApp(NativeAppLink nativeApp) {
            this.nativeApp = nativeApp;
        }

        public QuickAppLink getQuickApp() {
            return quickApp;
        }

        public void setQuickApp(QuickAppLink quickApp) {
            this.quickApp = quickApp;
        }

        public WebUrl getWebURL() {
            return webUrl;
        }

        public void setWebURL(WebUrl webURL) {
            this.webUrl = webURL;
        }
    }

    /**
     * QuickAppLink
     *
     */
    public static class QuickAppLink {
        /**
         * QuickAppLink and NativeAppLink read the same two keys, appPackage and url, but they are
         * separate types. Gson picks the class from the LinkInfo field that holds the object.
         */
        @SerializedName("appPackage")
        public String appPackage;

        @SerializedName("url")
        private String url;

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * NativeAppLink
     *
     */
    public static class NativeAppLink {
        @SerializedName("appPackage")
        public String appPackage;

        @SerializedName("url")
        private String url;

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * WebUrl
     *
     */
    public static class WebUrl {
        /**
         * Unlike the app links, a web link has no package, only a url and a title.
         */
        @SerializedName("url")
        private String url;

        @SerializedName("title")
        private String title;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
