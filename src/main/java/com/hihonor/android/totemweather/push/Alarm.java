/*
 * Holds one weather alarm that Gson fills from push JSON, with plain getters and setters over
 * package-private fields. equals and hashCode both cover all nine fields, so equal alarms also
 * hash alike. isValidData lets callers reject incomplete records, and toString prints every field
 * for logging.
 */
package com.hihonor.android.totemweather.push;

import com.hihonor.android.totemweather.LogUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.StringBuildLog;

/**
 * Alarm bean
 *
 */
public class Alarm {
    /**
     * alarm action - new alarm
     */
    public static final int ACTION_NEW_ALARM = 1;
    /**
     * alarm action - cancel alarm
     */
    public static final int ACTION_CANCEL_ALARM = 2;
    @SerializedName("vendorId")
    int vendorId;
    @SerializedName("alarmAction")
    int alarmAction;
    @SerializedName("alarmId")
    String alarmId;
    @SerializedName("alarmType")
    String alarmType;
    @SerializedName("alarmName")
    String alarmName;
    @SerializedName("level")
    int level;
    @SerializedName("publishTime")
    long publishTime;
    @SerializedName("expireTime")
    long expireTime;
    @SerializedName("configVersion")
    int configVersion;

    /**
     * Uses instanceof rather than getClass, so a subclass instance holding the same nine values
     * also counts as equal. TextUtils.equals treats two null strings as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Alarm) {
            Alarm bean = (Alarm) obj;
            return bean.vendorId == vendorId
                    && bean.alarmAction == alarmAction
                    && TextUtils.equals(bean.alarmId, alarmId)
                    && TextUtils.equals(bean.alarmType, alarmType)
                    && TextUtils.equals(bean.alarmName, alarmName)
                    && bean.level == level
                    && bean.publishTime == publishTime
                    && bean.expireTime == expireTime
                    && bean.configVersion == configVersion;
        }
        return false;
    }

    public int getAlarmAction() {
        return alarmAction;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getLevel() {
        return level;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getVendorId() {
        return vendorId;
    }

    /**
     * Every field tested in equals feeds the hash, which keeps equal alarms on equal hashes. The
     * six numeric fields go through the helpers with multiplier 31 first, then the three strings
     * follow.
     */
    @Override
    public int hashCode() {
        // 527 is the seed 17 already multiplied by 31
        int result = CommonHelper.combineHash(vendorId, 527, 31);
        result = CommonHelper.combineHash(alarmAction, result, 31);
        result = CommonHelper.combineHash(level, result, 31);
        result = CommonHelper.combineHash(configVersion, result, 31);
        result = StringBuildLog.hashScaled(expireTime, result, 31);
        result = StringBuildLog.hashScaled(publishTime, result, 31);
        // Each string is folded in by adding its hash and multiplying by 31, with null counting as
        // 0. The final alarmName term is added without a further multiply.
        result = (result + (alarmId == null ? 0 : alarmId.hashCode())) * 31;
        result = (result + (alarmType == null ? 0 : alarmType.hashCode())) * 31;
        return result + (alarmName == null ? 0 : alarmName.hashCode());
    }

    /**
     * is valid data
     *
     * @return boolean
     */
    public boolean isValidData() {
        // Only the three ints compared with -1 and the three strings are checked; publishTime,
        // expireTime and configVersion may hold anything. For example, an alarm with vendorId 5,
        // level 0 and alarmId "" is rejected because the id is empty, while level 0 on its own
        // would pass.
        return vendorId != -1
                && alarmAction != -1
                && level != -1
                && !TextUtils.isEmpty(alarmId)
                && !TextUtils.isEmpty(alarmType)
                && !TextUtils.isEmpty(alarmName);
    }

    public void setAlarmAction(int alarmAction) {
        this.alarmAction = alarmAction;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setAlarmType(String alarmType) {
        this.alarmType = alarmType;
    }

    public void setConfigVersion(int configVersion) {
        this.configVersion = configVersion;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    @NonNull
    public String toString() {
        // configVersion is printed under the label version. LogUtils.appendIntAndChar receives the
        // builder, that number and the closing brace to finish the text.
        StringBuilder builder = new StringBuilder("Alarm{vendorId=");
        builder.append(vendorId)
                .append(", alarmAction=")
                .append(alarmAction)
                .append(", alarmId='")
                .append(alarmId)
                .append("', alarmType='")
                .append(alarmType)
                .append("', alarmName='")
                .append(alarmName)
                .append("', level=")
                .append(level)
                .append(", publishTime=")
                .append(publishTime)
                .append(", expireTime=")
                .append(expireTime)
                .append(", version=");
        return LogUtils.appendIntAndChar(builder, configVersion, '}');
    }
}
