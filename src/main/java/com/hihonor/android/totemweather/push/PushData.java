/*
 * Holds one weather push message as Gson fills it from JSON, and classifies it. The boolean checks
 * test combinations of type, showType, category, categoryLevel1 and categoryLevel2, and
 * getBusinessType folds those checks into a single label in a fixed order. The allergy methods
 * read card.feed to decide whether an allergy push is enabled in preferences and which channel id
 * and key it maps to. OperationMsg carries operation text that PushJsonUtil can copy into the
 * notification.
 */
package com.hihonor.android.totemweather.push;

import com.hihonor.android.totemweather.AppUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.datamodel.data.WhiteConfigBean;

import java.util.List;

public class PushData {
    /**
     * Value of pushType that isWithConfig treats as a configured push.
     */
    public static final int PUSH_TYPE_WHITE_CONFIG = 1;

    @SerializedName("category")
    public int category;

    @SerializedName("card")
    public Card card;

    @SerializedName("cityCode")
    public String cityCode;

    @SerializedName("pushType")
    public int pushType;

    @SerializedName("originalUrl")
    public String originalUrl;

    @SerializedName("data")
    public List<WhiteConfigBean> data;

    @SerializedName("type")
    public int type;

    public String showType;

    @SerializedName("notification")
    public Notification notification;

    @SerializedName("mobileLink")
    public String mobileLink;

    @SerializedName("expiredTime")
    public String expiredTime;

    @SerializedName("epochTime")
    public String epochTime;

    @SerializedName("adCode")
    public String adCode;

    @SerializedName("messageId")
    public Long messageId;

    /**
     * First-level subcategory. Together with category it picks the feed, topic, owner-card and
     * travel-assistant cases below.
     */
    public int categoryLevel1;

    /**
     * Second-level subcategory. When categoryLevel1 is 1 it holds the topic code that isTopicFeed
     * compares.
     */
    public int categoryLevel2;

    public int vendorId;

    public OperationMsg operMsg;

    /**
     * Feed推送限制标记值条件
     * 当category=2，categorylevel1=0时,表示通用feed类
     */

    /**
     * 秒懂天气推送条件
     * 当category=4，categorylevel1=1时
     */

    /**
     * 添加形象卡推送限制标记值条件
     * 当type=0，showtype=0，category=4，categorylevel1=0时
     */

    /**
     * 是否是执国家方案配置后定制的推送
     *
     * @return true/false
     */
    public boolean isWithConfig() {
        return pushType == PUSH_TYPE_WHITE_CONFIG;
    }

    /**
     * cn.honor.push推送有效信息
     * 满足集合条件的一个
     *
     * @return true/false
     */
    public boolean isFeedValid() {
        // True when there is a notification, or when there is a card that carries a feed, even if
        // the notification is absent.
        return (notification != null) || (card != null && card.feed != null);
    }

    /**
     * cn.honor.push推送满足都满足的条件
     * 告警信息有效性
     *
     * @return true/false
     */
    public boolean isAlarmValid() {
        // The null checks short-circuit, so isValidData is only called on an alarm that exists.
        return card != null && card.alarm != null && card.alarm.isValidData();
    }

    /**
     * 是否是过敏天气推送
     *
     * @return true/false
     */
    public boolean isAllergyPush() {
        boolean isAllergy = false;
        if (type == 4) {
            // showType为逗号分隔的列表，判断其中是否包含"0"
            boolean isTargetVersion = false;
            // A null showType leaves isTargetVersion false, so the result is false.
            if (showType != null) {
                try {
                    // Each item is trimmed before the compare, so "1, 0" matches. The Throwable
                    // catch logs the failure and leaves the result false.
                    String[] showTypes = showType.split(",");
                    for (String item : showTypes) {
                        if ("0".equals(item.trim())) {
                            isTargetVersion = true;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    Logger2.warn("Utils", "containsTargetString failed");
                }
            }
            // All five conditions are needed: type 4, a "0" in showType, category 2,
            // categoryLevel1 1 and categoryLevel2 6.
            if (isTargetVersion && category == 2 && categoryLevel1 == 1 && categoryLevel2 == 6) {
                isAllergy = true;
            }
        }
        return isAllergy;
    }

    /**
     * 是否是通用Feed
     *
     * @return true/false
     */
    public boolean isCommonFeed() {
        // Ignores type and showType.
        return category == 2 && categoryLevel1 == 0;
    }

    /**
     * 是否是赏花
     *
     * @return true/false
     */
    public boolean isFlowers() {
        // Gives the same result as isTopicFeed(2).
        return categoryLevel1 == 1 && categoryLevel2 == 2;
    }

    /**
     * Category is not checked, so a message with categoryLevel1 1 matches a topic whatever its
     * category is.
     */
    public boolean isTopicFeed(final int actCode) {
        return categoryLevel1 == 1 && categoryLevel2 == actCode;
    }

    /**
     * 是否是每日天气推送
     *
     * @return true/false
     */
    public boolean isDailyForecast() {
        return category == 3;
    }

    /**
     * 是否是添加形象卡推送
     *
     * @return true/false
     */
    public boolean isAddOwnerCard() {
        // showType must equal "0" exactly. Unlike isAllergyPush, a list such as "0,1" does not
        // match.
        return type == 0 && TextUtils.equals(showType, "0")
                && category == 4 && categoryLevel1 == 0;
    }

    /**
     * 是否是告警信息
     *
     * @return true/false
     */
    public boolean isAlarmPush() {
        return category == 1;
    }

    /**
     * 是否是秒懂天气助手推送
     *
     * @return true/false
     */
    public boolean isTravelWeatherAssist() {
        // Differs from isAddOwnerCard only in requiring categoryLevel1 1 instead of 0.
        return type == 0 && TextUtils.equals(showType, "0")
                && category == 4 && categoryLevel1 == 1;
    }

    /**
     * 是否是Feed类型
     *
     * @return true/false
     */
    public boolean isFeedType() {
        return category == 2;
    }

    /**
     * 是否是过敏推送类型
     *
     * @return true/false
     */
    public boolean isAllergyPushType() {
        boolean isSupportPushType = false;
        // Checking card and feed for null first keeps the level parse and the preference read from
        // ever seeing a missing feed. The level must reach at least 3.
        if (card != null && card.feed != null
                && AppUtils.stringToInt(0, card.feed.allergyLevel) >= 3) {
            IndexBeanFactory.getInstance();
            String allergyType = card.feed.allergyType;
            // The allergy type string is the preference key. A type with no stored flag counts as
            // unsupported.
            isSupportPushType = PreferenceStore.INSTANCE.getBoolean(allergyType, false);
        }
        return isSupportPushType;
    }

    /**
     * 过敏推送数据id作为通道id
     *
     * @return 过敏类型id
     */
    public int getPushAllergyId() {
        IndexBeanFactory.getInstance();
        // Reads card.feed with no null check, so card and feed must be present, as
        // isAllergyPushType confirms. Otherwise this line throws a NullPointerException.
        String allergyType = card.feed.allergyType;
        // 11 is the id for a null or unrecognised type, for example "pollen" gives 11. The five
        // known types map to 12 through 16.
        int allergyId = 11;
        if (allergyType != null) {
            switch (allergyType) {
                case "cockroach":
                    allergyId = 14;
                    break;
                case "mosquito":
                    allergyId = 15;
                    break;
                case "pet":
                    allergyId = 16;
                    break;
                case "mite":
                    allergyId = 12;
                    break;
                case "fungi":
                    allergyId = 13;
                    break;
                default:
                    break;
            }
        }
        return allergyId;
    }

    /**
     * 过敏推送数据id作为通道key
     *
     * @return 过敏类型key
     */
    public String getPushAllergyKey() {
        IndexBeanFactory.getInstance();
        // Same precondition as getPushAllergyId: card and card.feed must not be null.
        String allergyType = card.feed.allergyType;
        // A known type is returned unchanged as the key, and anything else, including null, falls
        // back to "pollen". This keeps each key paired with its id from getPushAllergyId, for
        // example "mite" gives 12 and "mite", while null gives 11 and "pollen".
        String allergyKey = "pollen";
        if (allergyType != null) {
            switch (allergyType) {
                case "cockroach":
                    allergyKey = "cockroach";
                    break;
                case "mosquito":
                    allergyKey = "mosquito";
                    break;
                case "pet":
                    allergyKey = "pet";
                    break;
                case "mite":
                    allergyKey = "mite";
                    break;
                case "fungi":
                    allergyKey = "fungi";
                    break;
                default:
                    break;
            }
        }
        return allergyKey;
    }

    public String getBusinessType() {
        // The first matching check wins, and the result stays empty when none match. Order
        // matters: category 3 with categoryLevel1 1 and categoryLevel2 2 gives "forecast", not
        // "flowers".
        String businessType = "";
        if (isDailyForecast()) {
            businessType = "forecast";
        } else if (isCommonFeed()) {
            businessType = "feed";
        } else if (isTopicFeed(1)) {
            businessType = "typhoon";
        } else if (isTopicFeed(2)) {
            businessType = "flowers";
        } else if (isTopicFeed(3)) {
            businessType = "glow";
        } else if (isTopicFeed(4)) {
            businessType = "rainfall";
        } else if (isTopicFeed(5)) {
            businessType = "stargazing";
        } else if (isAddOwnerCard()) {
            businessType = "addCard";
        } else if (isAlarmPush()) {
            businessType = "warning";
        }
        return businessType;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out pushType, data, the category levels, vendorId and operMsg.
        return "PushData{"
                + "type=" + type
                + ", showType=" + showType
                + ", category=" + category
                + ", cityCode='" + cityCode + '\''
                + ", adCode='" + adCode + '\''
                + ", epochTime='" + epochTime + '\''
                + ", expiredTime='" + expiredTime + '\''
                + ", mobileLink='" + mobileLink + '\''
                + ", originalUrl='" + originalUrl + '\''
                + ", notification=" + notification + ", card=" + card
                + ", messageId=" + messageId + '}';
    }

    /**
     * OperationMsg card
     */
    public static class OperationMsg {
        /**
         * The four fields are private and unannotated, so Gson fills them by field name.
         * parseJsonData copies title and subTitle into a notification for owner-card and
         * travel-assistant pushes.
         */
        private String relatedCard;
        private String title;
        private String subTitle;
        private String buttonText;

        /**
         * 获取按钮文字
         *
         * @return 返回按钮文字
         */
        public String getButtonText() {
            return buttonText;
        }

        /**
         * 获取数据的relatedCard字段
         *
         * @return 返回relatedCard字段值
         */
        public String getRelatedCard() {
            return relatedCard;
        }

        /**
         * 获取副标题
         *
         * @return 返回副标题字段
         */
        public String getSubTitle() {
            return subTitle;
        }

        /**
         * 获取数据的title字段
         *
         * @return 返回title标题
         */
        public String getTitle() {
            return title;
        }

        /**
         * 设置按钮文字
         *
         * @param buttonText 按钮文字
         */
        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        /**
         * 设置数据的relatedCard字段
         *
         * @param relatedCard 数据的relatedCard字段
         */
        public void setRelatedCard(String relatedCard) {
            this.relatedCard = relatedCard;
        }

        /**
         * 设置副标题
         *
         * @param subTitle 副标题
         */
        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        /**
         * 设置数据的标题
         *
         * @param title 标题文字
         */
        public void setTitle(String title) {
            this.title = title;
        }
    }
}
