/*
 * Represents a pushed weather feed card that moves through four forms. It is read from Gson JSON,
 * read from a content-provider row through the Cursor constructor and the column-name constants,
 * written to and read from a Parcel in one fixed order, and turned into a PushData by genPushData.
 * The comma-separated showType is split into showTypeArray, at once when built from a Cursor and
 * otherwise on the first call of an isShow method. displayStatus works with beginTime and endTime
 * as a one-way lifecycle: isFeedStart can be true only before setDisplayStart, and isFeedEnd only
 * before setDisplayEnd, so each transition can be reported once.
 */
package com.hihonor.android.totemweather.push;

import com.hihonor.android.totemweather.StringUtils;
import android.annotation.SuppressLint;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.entity.BaseInfo;
import com.hihonor.android.totemweather.StringBuildLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * push feed bean
 *
 */
public class Feed extends BaseInfo implements Cloneable {
    /**
     * These MIME types and CONTENT_URI describe the feedInfo table to a content provider. The
     * column-name constants below are the keys the Cursor constructor reads.
     */
    public static final String CONTENT_DIR_TYPE_FEED = "vnd.android.cursor.dir/vnd.hihonor.feed";
    /**
     * 表名称
     */
    public static final String TABLE_NAME = "feedInfo";
    /**
     * 默认排序方式
     */
    public static final String DEFAULT_SORT = "_id DESC";
    /**
     * item type
     */
    public static final String CONTENT_ITEM_TYPE_FEED = "vnd.android.cursor.item/vnd.hihonor.card";
    /**
     * feed uri
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather/feedInfo");
    /**
     * titles
     */
    public static final String TITLE = "title";
    /**
     * content
     */
    public static final String CONTENT = "content";
    /**
     * image url
     */
    public static final String IMAGE = "image";
    /**
     * mobile link url
     */
    public static final String MOBILE_LINK = "mobile_link";
    /**
     * original link url
     */
    public static final String ORIGINAL_LINK = "original_link";
    /**
     * notify title
     */
    public static final String NOTIFY_TITLE = "notify_title";
    /**
     * notify content
     */
    public static final String NOTIFY_CONTENT = "notify_content";
    /**
     * message id
     */
    public static final String MESSAGE_ID = "message_id";
    /**
     * category
     */
    public static final String CATEGORY = "category";
    /**
     * category level 1
     */
    public static final String CATEGORY_LEVEL1 = "category_level1";
    /**
     * category level 2
     */
    public static final String CATEGORY_LEVEL2 = "category_level2";
    /**
     * type
     */
    public static final String TYPE = "type";
    /**
     * vendor id
     */
    public static final String VENDOR_ID = "vendor_id";
    /**
     * 起始时间
     */
    public static final String EPOCH_TIME = "epoch_time";
    /**
     * expired time
     */
    public static final String EXPIRED_TIME = "expired_time";
    /**
     * begin time
     */
    public static final String BEGIN_TIME = "begin_time";
    /**
     * end time
     */
    public static final String END_TIME = "end_time";
    /**
     * 热带风暴标识
     */
    public static final String TYPHOON_NUM = "typhoon_num";
    /**
     * city code
     */
    public static final String CITY_CODE = "city_code";
    /**
     * weather id
     */
    public static final String WEATHER_ID = "weather_id";
    /**
     * ad code
     */
    public static final String AD_CODE = "ad_code";
    /**
     * show_type
     * 1、show_type=0:消息中心展示
     * 2、show_type=1:天气首页展示
     * 3、show_type=2:卡片和桌面展示
     * 4、show_type字段可以用逗号，组合（如0,1,2）
     */
    public static final String SHOW_TYPE = "showType";
    /**
     * Column name for source. The Cursor constructor never reads it, so source arrives only
     * through Gson, the Parcel or the copy constructor.
     */
    public static final String SOURCE = "source";

    /**
     * displayStatus values: DEFAULT before the feed has been shown, START after setDisplayStart,
     * and END after setDisplayEnd.
     */
    private static final int DISPLAY_DEFAULT = 0;

    private static final int DISPLAY_START = 1;

    private static final int DISPLAY_END = 2;

    /**
     * Parcelable factory; createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Feed> CREATOR = new Parcelable.Creator<Feed>() {
        @Override
        public Feed createFromParcel(Parcel in) {
            return new Feed(in);
        }

        @Override
        public Feed[] newArray(int size) {
            // Requests above 10240 are logged and capped, so newArray(20000) returns an array of
            // length 10240.
            if (size > 10240) {
                StringBuildLog.logConcatInt("newArray size : ", size, "BaseInfo");
                return new Feed[10240];
            }
            return new Feed[size];
        }
    };
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("image")
    public String image;
    public String mobileLink;
    public String originalLink;
    public String cityCode;
    public Long messageId;
    public int category; // category
    public int categoryLevel1;
    public int categoryLevel2;
    public int vendorId;
    public long beginTime;
    public long endTime;
    public String typhoonNum; // 热带风暴标识
    public String showType;
    @SerializedName("source")
    public String source;
    public String notifyTitle;
    public String notifyContent;
    public String allergyType;
    public String allergyLevel;
    /**
     * Holds one of the DISPLAY_ constants. It is not read from the Cursor, so rows loaded that way
     * start at DISPLAY_DEFAULT (0).
     */
    public int displayStatus;
    /**
     * Split form of showType. It is built during Cursor construction and otherwise filled lazily
     * by the isShow methods; it is never written to the Parcel.
     */
    private List<String> showTypeArray = new ArrayList<>();

    public Feed() {
    }

    /**
     * Feed
     * cursor
     */
    @SuppressLint("Range")
    public Feed(Cursor cursor) {
        // A null cursor yields a Feed with every field at its default.
        if (cursor == null) {
            return;
        }
        // getColumnIndex returns -1 for a missing column, and the Range lint suppression allows
        // that index through, so the cursor must carry every column read here. source,
        // allergyType, allergyLevel and displayStatus are not loaded.
        this.title = cursor.getString(cursor.getColumnIndex(TITLE));
        this.content = cursor.getString(cursor.getColumnIndex(CONTENT));
        this.image = cursor.getString(cursor.getColumnIndex(IMAGE));
        this.mobileLink = cursor.getString(cursor.getColumnIndex(MOBILE_LINK));
        this.originalLink = cursor.getString(cursor.getColumnIndex(ORIGINAL_LINK));
        this.cityCode = cursor.getString(cursor.getColumnIndex(CITY_CODE));
        this.messageId = cursor.getLong(cursor.getColumnIndex(MESSAGE_ID));
        this.category = cursor.getInt(cursor.getColumnIndex(CATEGORY));
        this.categoryLevel1 = cursor.getInt(cursor.getColumnIndex(CATEGORY_LEVEL1));
        this.categoryLevel2 = cursor.getInt(cursor.getColumnIndex(CATEGORY_LEVEL2));
        this.vendorId = cursor.getInt(cursor.getColumnIndex(VENDOR_ID));
        this.beginTime = cursor.getLong(cursor.getColumnIndex(BEGIN_TIME));
        this.endTime = cursor.getLong(cursor.getColumnIndex(END_TIME));
        this.typhoonNum = cursor.getString(cursor.getColumnIndex(TYPHOON_NUM));
        this.showType = cursor.getString(cursor.getColumnIndex(SHOW_TYPE));
        this.notifyTitle = cursor.getString(cursor.getColumnIndex(NOTIFY_TITLE));
        this.notifyContent = cursor.getString(cursor.getColumnIndex(NOTIFY_CONTENT));
        if (!TextUtils.isEmpty(this.showType)) {
            convert2List(showType);
        }
    }

    /**
     * Copies field by field. The showTypeArray list object itself is shared with the source Feed,
     * and allergyType and allergyLevel stay null.
     */
    public Feed(Feed feed) {
        if(feed == null){
            return;
        }
        this.title = feed.title;
        this.content = feed.content;
        this.image = feed.image;
        this.mobileLink = feed.mobileLink;
        this.originalLink = feed.originalLink;
        this.cityCode = feed.cityCode;
        this.messageId = feed.messageId;
        this.category = feed.category;
        this.categoryLevel1 = feed.categoryLevel1;
        this.categoryLevel2 = feed.categoryLevel2;
        this.vendorId = feed.vendorId;
        this.beginTime = feed.beginTime;
        this.endTime = feed.endTime;
        this.typhoonNum = feed.typhoonNum;
        this.showType = feed.showType;
        this.source = feed.source;
        this.notifyTitle = feed.notifyTitle;
        this.notifyContent = feed.notifyContent;
        this.displayStatus = feed.displayStatus;
        this.showTypeArray = feed.showTypeArray;
    }

    /**
     * Feed
     * parcel
     */
    protected Feed(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Moving or adding a field on
        // one side without the other shifts every later value.
        this.title = in.readString();
        this.content = in.readString();
        this.image = in.readString();
        this.source = in.readString();
        this.mobileLink = in.readString();
        this.originalLink = in.readString();
        this.cityCode = in.readString();
        // A leading byte of 0 marks a null messageId, matching the flag written by writeToParcel.
        if (in.readByte() == 0) {
            this.messageId = null;
        } else {
            this.messageId = in.readLong();
        }
        this.category = in.readInt();
        this.categoryLevel1 = in.readInt();
        this.categoryLevel2 = in.readInt();
        this.vendorId = in.readInt();
        this.beginTime = in.readLong();
        this.endTime = in.readLong();
        this.typhoonNum = in.readString();
        this.showType = in.readString();
        this.displayStatus = in.readInt();
        this.notifyTitle = in.readString();
        this.notifyContent = in.readString();
    }

    /**
     * Splits on commas without trimming. "0,1,2" gives ["0","1","2"], but "0, 1" gives ["0"," 1"],
     * and " 1" matches none of the isShow checks. Arrays.asList returns a fixed-size list, and
     * empty input leaves the current list untouched.
     */
    private void convert2List(String data) {
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split(",");
            showTypeArray = Arrays.asList(split);
        }
    }

    /**
     * Both bounds are inclusive. With beginTime 1000 and endTime 2000, times 1000 and 2000 are in
     * the period and 2001 is not.
     */
    private boolean inPeriod() {
        long currentTime = System.currentTimeMillis();
        return (currentTime >= beginTime) && (currentTime <= endTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Requires the exact same class and compares the same twenty fields that hashCode uses.
     * Because showTypeArray takes part, two Feeds with the same showType can differ until both
     * have been split; one built from a Parcel starts with an empty list, while one built from a
     * Cursor is already split.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Feed feed = (Feed) obj;
        return category == feed.category && categoryLevel1 == feed.categoryLevel1 && categoryLevel2 == feed.categoryLevel2
                && vendorId == feed.vendorId && beginTime == feed.beginTime && endTime == feed.endTime
                && displayStatus == feed.displayStatus && Objects.equals(title, feed.title)
                && Objects.equals(content, feed.content) && Objects.equals(image, feed.image)
                && Objects.equals(source, feed.source) && Objects.equals(mobileLink, feed.mobileLink)
                && Objects.equals(originalLink, feed.originalLink) && Objects.equals(cityCode, feed.cityCode)
                && Objects.equals(messageId, feed.messageId) && Objects.equals(typhoonNum, feed.typhoonNum)
                && Objects.equals(showType, feed.showType) && Objects.equals(notifyTitle, feed.notifyTitle)
                && Objects.equals(notifyContent, feed.notifyContent) && Objects.equals(showTypeArray, feed.showTypeArray);
    }

    /**
     * generate push data
     *
     * @return generated push data
     */
    public PushData genPushData() {
        // Builds a fresh PushData whose Notification carries notifyTitle and notifyContent. title,
        // content, image, the times and showType are not carried over, and a null messageId passes
        // through as null.
        PushData pushData = new PushData();
        Notification notification = new Notification();
        notification.title = this.notifyTitle;
        notification.content = this.notifyContent;
        pushData.notification = notification;
        pushData.category = this.category;
        pushData.categoryLevel1 = this.categoryLevel1;
        pushData.categoryLevel2 = this.categoryLevel2;
        pushData.mobileLink = this.mobileLink;
        pushData.originalUrl = this.originalLink;
        pushData.vendorId = this.vendorId;
        pushData.cityCode = this.cityCode;
        pushData.messageId = this.messageId;
        return pushData;
    }

    /**
     * Objects.hash boxes the primitives. Because the isShow calls can fill showTypeArray later, a
     * Feed's hash can change after it has been stored in a hashed collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, content, image, source, mobileLink, originalLink, cityCode, messageId, category, categoryLevel1, categoryLevel2, vendorId, beginTime, endTime, typhoonNum, showType, notifyTitle, notifyContent, displayStatus, showTypeArray);
    }

    /**
     * 通用卡片
     *
     * @return  是否是通用卡片类型
     */
    public boolean isCommonFeed() {
        return categoryLevel1 == 0;
    }

    /**
     * 是否是日常预报卡片类型
     *
     * @return  是否是日常预报卡片
     */
    public boolean isDayForecastFeed() {
        return category == 3;
    }

    /**
     * Returns true once the current time reaches endTime, and it never checks whether the feed
     * started. Example: with endTime 5000 at time 6000, it gives true in DEFAULT or START but
     * false in END.
     */
    public boolean isFeedEnd(){
        if(displayStatus == DISPLAY_END){
            return false;
        }else{
            return System.currentTimeMillis() >= endTime;
        }
    }

    /**
     * True only while the status is still DEFAULT and the current time lies inside the inclusive
     * begin-end period. After setDisplayStart or setDisplayEnd it returns false even inside the
     * period.
     */
    public boolean isFeedStart(){
        if(displayStatus == DISPLAY_DEFAULT){
            return inPeriod();
        }else{
            return false;
        }
    }

    /**
     * 花粉
     *
     * @return  是否是花粉卡片
     */
    public boolean isFlowersFeed() {
        return categoryLevel1 == 1
                && categoryLevel2 == 2;
    }

    /**
     * Splits showType on first use when the list is null or empty, then looks for the token "1".
     * For showType "0,2" this returns false.
     */
    public boolean isShowHomeCard(){
        if(!TextUtils.isEmpty(showType) && (showTypeArray == null || showTypeArray.isEmpty())){
            convert2List(showType);
        }
        return showTypeArray != null && showTypeArray.contains("1");
    }

    /**
     * 判断卡片显示位置是否包括通知栏
     *
     * @return 是否包括通知栏
     */
    public boolean isShowNotify(){
        // Uses the same lazy split and looks for the token "0", so showType "0,2" returns true.
        if(!TextUtils.isEmpty(showType) && (showTypeArray == null || showTypeArray.isEmpty())){
            convert2List(showType);
        }
        return showTypeArray != null && showTypeArray.contains("0");
    }

    /**
     * <p>判断卡片显示位置是否包括YOYO</p>
     *
     * @return 如果卡片显示位置是YOYO则返回true,反之false
     */
    public boolean isShowYoyoCard(){
        // Looks for the token "2" after the same lazy split; showType "0,2" returns true.
        if(!TextUtils.isEmpty(showType) && (showTypeArray == null || showTypeArray.isEmpty())){
            convert2List(showType);
        }
        return showTypeArray != null && showTypeArray.contains("2");
    }

    /**
     * Matches categoryLevel1 of 1 with categoryLevel2 of 1, 2 or 3. isFlowersFeed, like
     * isTopicFeed(2), covers only the level-2 value 2.
     */
    public boolean isThematicFeedForWidget() {
        return (categoryLevel1 == 1
                && (categoryLevel2 == 2
                || categoryLevel2 == 3
                || categoryLevel2 == 1));
    }

    /**
     * 专题
     *
     * @param type 子个类型
     * @return 是否
     */
    public boolean isTopicFeed(final int type) {
        return categoryLevel1 == 1
                && categoryLevel2 == type;
    }

    /**
     * After this call isFeedEnd stops reporting the end.
     */
    public void setDisplayEnd() {
        this.displayStatus = DISPLAY_END;
    }

    /**
     * After this call isFeedStart stops firing, while isFeedEnd still works until setDisplayEnd.
     */
    public void setDisplayStart() {
        this.displayStatus = DISPLAY_START;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only title, showType, content, image, source, mobileLink, originalLink, cityCode
        // and messageId. Each StringUtils.appendAll call receives one field together with the
        // label that follows it.
        StringBuilder builder = new StringBuilder("Feed{title='");
        builder.append(title);
        builder.append("',showType='");
        builder.append(showType);
        builder.append("', content='");
        builder.append(content);
        builder.append("', image='");
        StringUtils.appendAll(builder, image, "', source='");
        builder.append(source);
        builder.append("', mobileLink='");
        StringUtils.appendAll(builder, mobileLink, "', originalLink='");
        StringUtils.appendAll(builder, originalLink, "', cityCode='");
        StringUtils.appendAll(builder, cityCode, "', messageId='");
        return builder.append(messageId).append("'}").toString();
    }

    /**
     * The order here defines the Parcel layout that the Parcel constructor reads. showTypeArray,
     * allergyType and allergyLevel are not written, so the receiver rebuilds the list lazily from
     * showType.
     */
    @Override
    public void writeToParcel(@NonNull android.os.Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.image);
        dest.writeString(this.source);
        dest.writeString(this.mobileLink);
        dest.writeString(this.originalLink);
        dest.writeString(this.cityCode);
        if (this.messageId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.messageId);
        }
        dest.writeInt(this.category);
        dest.writeInt(this.categoryLevel1);
        dest.writeInt(this.categoryLevel2);
        dest.writeInt(this.vendorId);
        dest.writeLong(this.beginTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.typhoonNum);
        dest.writeString(this.showType);
        dest.writeInt(this.displayStatus);
        dest.writeString(this.notifyTitle);
        dest.writeString(this.notifyContent);
    }

    /**
     * copy of this feed
     *
     * @return copy feed
     */
    @NonNull
    @Override
    public Feed clone() {
        // super.clone gives a field-by-field copy, so showTypeArray and the strings are shared
        // with the original. A CloneNotSupportedException becomes an AssertionError, and if
        // super.clone returns something other than a Feed, an empty Feed is returned.
        try {
            Object clone = super.clone();
            if (clone instanceof Feed) {
                return (Feed) clone;
            }
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
        return new Feed();
    }
}
