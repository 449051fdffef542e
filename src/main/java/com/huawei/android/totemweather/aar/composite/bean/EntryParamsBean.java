/*
 * Bundles the parameters for opening an entry (URL, go-home flag, entry type, news and cp ids,
 * title, position, page, card and strategy ids) and makes them Parcelable so they can be written
 * to a Parcel and rebuilt from it. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. Context, info and action are not written, so a copy rebuilt from a
 * Parcel has them null. The public constructor sets eight values; pageId, cardId, strategyId, info
 * and action stay null and waterFallShowType stays 0 until their setters run.
 */
package com.huawei.android.totemweather.aar.composite.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public class EntryParamsBean implements Parcelable {
    private String url;
    /**
     * Held only in memory and never written to the Parcel.
     */
    private Context context;
    private boolean isGoHome;
    private String entryType;
    private String newsId;
    private String cpId;
    private String webTitle;
    private int position;
    /**
     * 0 unless set, and carried across parceling.
     */
    private int waterFallShowType = 0;
    private String pageId;
    private String cardId;
    private String strategyId;
    private String info;
    private String action;

    /**
     * Stores each argument as given, with no null checks.
     */
    public EntryParamsBean(Context context, String url, boolean isGoHome, String entryType, String newsId, String cpId,
                           String webTitle, int position) {
        this.context = context;
        this.url = url;
        this.isGoHome = isGoHome;
        this.entryType = entryType;
        this.newsId = newsId;
        this.cpId = cpId;
        this.webTitle = webTitle;
        this.position = position;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value into the wrong field. isGoHome comes back true for any nonzero
     * byte.
     */
    protected EntryParamsBean(Parcel in) {
        url = in.readString();
        isGoHome = in.readByte() != 0;
        entryType = in.readString();
        newsId = in.readString();
        cpId = in.readString();
        webTitle = in.readString();
        position = in.readInt();
        waterFallShowType = in.readInt();
        pageId = in.readString();
        cardId = in.readString();
        strategyId = in.readString();
    }

    /**
     * Static CREATOR that the Parcelable mechanism uses to rebuild instances. newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<EntryParamsBean> CREATOR = new Creator<EntryParamsBean>() {
        @Override
        public EntryParamsBean createFromParcel(Parcel in) {
            return new EntryParamsBean(in);
        }

        @Override
        public EntryParamsBean[] newArray(int size) {
            return new EntryParamsBean[size];
        }
    };

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getCardId() {
        return cardId;
    }

    /**
     * Sets cardId, the value written to the Parcel right after pageId.
     */
    public void seCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public int getWaterFallShowType() {
        return waterFallShowType;
    }

    public void setWaterFallShowType(int waterFallShowType) {
        this.waterFallShowType = waterFallShowType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isGoHome() {
        return isGoHome;
    }

    public void setGoHome(boolean goHome) {
        isGoHome = goHome;
    }

    public String getEntryType() {
        return entryType;
    }

    public void setEntryType(String entryType) {
        this.entryType = entryType;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    /**
     * 0 means none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeByte((byte) (isGoHome ? 1 : 0));
        parcel.writeString(entryType);
        parcel.writeString(newsId);
        parcel.writeString(cpId);
        parcel.writeString(webTitle);
        parcel.writeInt(position);
        parcel.writeInt(waterFallShowType);
        parcel.writeString(pageId);
        parcel.writeString(cardId);
        parcel.writeString(strategyId);
    }
}
