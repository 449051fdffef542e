/*
 * Holds one switch's configuration item: its category, enabled flag, version and a loosely typed
 * configValue whose shape depends on the category. The nested value classes describe typed forms
 * of that value, and parseConfigValue converts the raw value into one of them by round-tripping
 * through WeatherJsonUtils. getConfigValueStr gives the same value back as JSON text.
 * AlarmConfigValue decodes its ability string into bit flags anew on each query.
 */
package com.hihonor.android.totemweather.datamodel.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherJsonUtils;

/**
 * 开关对应的配置项实体
 */
@Keep
public class ConfigItemBean {
    private String configCategory;  // 配置类别

    private boolean enabled;    // 是否启用
    private String version;     // 版本

    /**
     * Declared as Object, so Gson keeps whatever JSON structure arrives (maps, lists, strings or
     * numbers); typed access goes through parseConfigValue.
     */
    private Object configValue; // 配置值

    public ConfigItemBean() {
    }

    /**
     * Leaves enabled false and configValue null until they are set.
     */
    public ConfigItemBean(final String configCategory, final String version) {
        this.configCategory = configCategory;
        this.version = version;
    }

    public String getConfigCategory() {
        return this.configCategory;
    }

    public Object getConfigValue() {
        return this.configValue;
    }

    /**
     * Returns an empty string, not null, when no value is set; otherwise the value re-serialized
     * as JSON text.
     */
    public String getConfigValueStr() {
        if (this.configValue == null) {
            return "";
        }
        return WeatherJsonUtils.toJsonString(this.configValue);
    }

    public String getVersion() {
        return this.version;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Converts configValue into clazz in two tries: first it serializes the value to JSON and
     * parses that text into clazz; if that yields null it parses the value's toString text
     * instead. Returns null when configValue is null or when the second try also yields null;
     * clazz.cast throws ClassCastException if the parser hands back an object of another type.
     */
    public <T> T parseConfigValue(Class<T> clazz) {
        if (this.configValue == null) {
            return null;
        }

        T matchTargetClassObject =
            clazz.cast(WeatherJsonUtils.parseJsonClass(WeatherJsonUtils.toJsonString(this.configValue), clazz,
                true));
        if (matchTargetClassObject != null) {
            return matchTargetClassObject;
        }

        // The fallback uses toString rather than JSON serialization, so a String value is parsed
        // from its own characters instead of from its JSON-serialized form.
        return clazz.cast(WeatherJsonUtils.parseJsonClass(this.configValue.toString(), clazz, true));
    }

    public void setConfigCategory(String configCategory) {
        this.configCategory = configCategory;
    }

    public void setConfigValue(Object configValue) {
        this.configValue = configValue;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "ConfigItemBean{"
            + "configCategory='" + configCategory + '\'' + ", enabled=" + enabled + ", version='"
            + version + '\'' + ", configValue=" + configValue + '}';
    }

    /**
     * 推荐卡片配置
     */
    @Keep
    public static class CardConfigValue {
        /**
         * Card settings: where the card shows, how often, its image and texts, and relatedCard
         * naming a linked card; all are plain fields filled by parseConfigValue or the setters.
         */
        private Scene displayScene;     // 显示场景（点击区域）

        private Frequency displayFrequency; // 显示频率
        private String imgUrl;          // 卡片图片url

        private String titleText;       // 卡片标题

        private String subTitleText;    // 卡片副标题

        private String buttonText;      // 卡片按钮文案

        private String relatedCard;     // 联动卡片

        /**
         * The field is named isAdded while its accessors are isAdded and setAdded, and Gson maps
         * it by the field name isAdded.
         */
        private boolean isAdded;        // 是否已添加

        public String getButtonText() {
            return this.buttonText;
        }

        public Frequency getDisplayFrequency() {
            return this.displayFrequency;
        }

        public Scene getDisplayScene() {
            return this.displayScene;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getRelatedCard() {
            return this.relatedCard;
        }

        public String getSubTitleText() {
            return this.subTitleText;
        }

        public String getTitleText() {
            return this.titleText;
        }

        public boolean isAdded() {
            return this.isAdded;
        }

        public void setAdded(boolean added) {
            this.isAdded = added;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setDisplayFrequency(Frequency displayFrequency) {
            this.displayFrequency = displayFrequency;
        }

        public void setDisplayScene(Scene displayScene) {
            this.displayScene = displayScene;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setRelatedCard(String relatedCard) {
            this.relatedCard = relatedCard;
        }

        public void setSubTitleText(String subTitleText) {
            this.subTitleText = subTitleText;
        }

        public void setTitleText(String titleText) {
            this.titleText = titleText;
        }

        /**
         * Non-static inner class, so each instance belongs to an enclosing CardConfigValue; its
         * three ints default to 0 when their keys are absent.
         */
        @Keep
        public class Frequency {
            private int afterDays;          // 几天后

            private int maxDisplayTimes;    // 最大展示次数

            private int selected;   // 选择状态

            public int getAfterDays() {
                return this.afterDays;
            }

            public int getMaxDisplayTimes() {
                return this.maxDisplayTimes;
            }

            public int getSelected() {
                return this.selected;
            }

            public void setAfterDays(int afterDays) {
                this.afterDays = afterDays;
            }

            public void setMaxDisplayTimes(int maxDisplayTimes) {
                this.maxDisplayTimes = maxDisplayTimes;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }

        /**
         * Also a non-static inner class; clickArea is free text and selected is an int that
         * nothing here checks.
         */
        @Keep
        public class Scene {
            private String clickArea;   // 点击区域描述

            private int selected;   // 选择状态

            public String getClickArea() {
                return this.clickArea;
            }

            public int getSelected() {
                return this.selected;
            }

            public void setClickArea(String clickArea) {
                this.clickArea = clickArea;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }
        }

    }

    /**
     * 通过AMS配置的闹钟配置
     */
    @Keep
    public static class AlarmConfigValue {
        /**
         * getAlarmAbility parses this as hex 0x110, which sets the home page (0x100) and
         * notification (0x10) flags and clears the YOYO flag (0x1).
         */
        public static final String ALARM_ABILITY_DEFAULT = "0x110"; // 闹钟开关默认配置

        /**
         * The flags sit in separate hex digits, so "0x101" enables home page and YOYO but not
         * notification.
         */
        private static final int YOYO_ALARM_ENABLE = 0x1;    // YOYO闹钟开关

        private static final int NOTIFICATION_ALARM_ENABLE = 0x10;   // 通知闹钟开关

        private static final int HOME_PAGE_ALARM_ENABLE = 0x100;     // 首页闹钟开关
        /**
         * The implicit no-arg constructor runs this initializer, so JSON without an ability key
         * keeps the default.
         */
        @SerializedName(value = "ability")
        private String ability = ALARM_ABILITY_DEFAULT; // 配置参数

        /**
         * Turns ability into a flag mask: the text must start with "0x" and the rest is parsed as
         * hexadecimal. Without the prefix, or when parsing fails (the error is logged), the mask
         * is HOME_PAGE_ALARM_ENABLE alone. Example: "0x11" gives 0x11, so notification and YOYO
         * are on and home page off; "110" without the prefix gives home page only.
         */
        private int getAlarmAbility() {
            String alarmAbility = this.ability.startsWith("0x") ? this.ability.substring(2) : null;

            if (alarmAbility == null) {
                return HOME_PAGE_ALARM_ENABLE;
            }

            int defaultAlarmAbility = HOME_PAGE_ALARM_ENABLE;
            try {
                defaultAlarmAbility = Integer.parseInt(alarmAbility, 16);
            } catch (NumberFormatException exception) {
                Logger2.error("", "getAlarmAbility-error-" + exception.getMessage());
            }
            return defaultAlarmAbility;
        }

        public String getAbility() {
            return this.ability;
        }

        /**
         * Each is*Enable method re-parses ability, then tests that its single bit is set in the
         * mask.
         */
        public boolean isAlarmHomePageEnable() {
            return (this.getAlarmAbility() & HOME_PAGE_ALARM_ENABLE) == HOME_PAGE_ALARM_ENABLE;
        }

        public boolean isAlarmNotificationEnable() {
            return (this.getAlarmAbility() & NOTIFICATION_ALARM_ENABLE) == NOTIFICATION_ALARM_ENABLE;
        }

        public boolean isAlarmYOYOEnable() {
            return (this.getAlarmAbility() & YOYO_ALARM_ENABLE) == YOYO_ALARM_ENABLE;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }
    }

    @Keep
    public static class NowcastConfigValue {
        private String nowcastUrl;      // 落雨落雪小卡链接
        private String nowcastVendor;   // 落雨落雪供应商

        public String getNowcastUrl() {
            return this.nowcastUrl;
        }

        public String getNowcastVendor() {
            return this.nowcastVendor;
        }

        public void setNowcastUrl(String nowcastUrl) {
            this.nowcastUrl = nowcastUrl;
        }

        public void setNowcastVendor(String nowcastVendor) {
            this.nowcastVendor = nowcastVendor;
        }
    }

    /**
     * 通用配置
     */
    @Keep
    public static class ConfigValue {
        /**
         * The field initializer gives 0 when the style key is absent.
         */
        private int style = 0;      // 样式

        public int getStyle() {
            return this.style;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }

    /**
     * 通过AMS配置的开屏tab配置参数
     */
    @Keep
    public static class SplashConfigValue {
        /**
         * The interval fields are stored as given, with no unit conversion or range check here.
         */
        private String adId;        // 广告ID
        private int[] showChannel;  // 显示渠道
        private int showInterval;   // 显示间隔
        private int showIntervalTimeInMinute;   // 按照时间间隔分钟
        private int startPos;       // 起始位置
        private int status;         // 状态

        public String getAdId() {
            return this.adId;
        }

        /**
         * Returns the stored array itself, so changes made by the caller show in this object.
         */
        public int[] getShowChannel() {
            return this.showChannel;
        }

        /**
         * Joins showChannel with commas and no spaces, e.g. [1, 3, 5] gives "1,3,5"; a null or
         * empty array gives "". The first flag keeps a comma off the front.
         */
        public String getShowChannelStr() {
            StringBuilder builder = new StringBuilder();
            if (this.showChannel != null) {
                boolean first = true;
                for (int temp : this.showChannel) {
                    if (!first) {
                        builder.append(",");
                    }
                    builder.append(temp);
                    first = false;
                }
            }
            return builder.toString();
        }

        public int getShowInterval() {
            return this.showInterval;
        }

        public int getShowIntervalTimeInMinute() {
            return this.showIntervalTimeInMinute;
        }

        public int getStartPos() {
            return this.startPos;
        }

        public int getStatus() {
            return this.status;
        }

        /**
         * Only status 1 counts as open; 0 or any other value is closed.
         */
        public boolean isStatusOpen() {
            return this.status == 1;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setShowChannel(int[] showChannel) {
            this.showChannel = showChannel;
        }

        public void setShowInterval(int showInterval) {
            this.showInterval = showInterval;
        }

        public void setShowIntervalTimeInMinute(int showIntervalTimeInMinute) {
            this.showIntervalTimeInMinute = showIntervalTimeInMinute;
        }

        public void setStartPos(int startPos) {
            this.startPos = startPos;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
